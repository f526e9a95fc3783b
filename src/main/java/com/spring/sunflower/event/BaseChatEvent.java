/*
 * Wraps one payload of type T under the JSON key "event", with plain accessors.
 */
package com.spring.sunflower.event;

import com.google.gson.annotations.SerializedName;

public class BaseChatEvent<T> {
    @SerializedName("event")
    public T event;

    public T getEvent() { return this.event; }

    public void setEvent(T event) { this.event = event; }
}
