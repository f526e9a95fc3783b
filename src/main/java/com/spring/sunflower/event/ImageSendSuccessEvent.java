/*
 * Fieldless class, so an instance says nothing beyond its own type.
 */
package com.spring.sunflower.event;

public class ImageSendSuccessEvent {
}
