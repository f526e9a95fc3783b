package com.spring.sunflower.config;

/**
 * Process-wide switches and settings. baseUrl is set by the splash screen and the environment
 * choice before any request; ApiClient reads it when it builds its Retrofit.
 */
public class AppConfig {
    public static String baseUrl;
    /** Beauty settings JSON, read from assets once and kept for the video screens. */
    public static String beautyData;
    public static boolean idle = true;
    public static boolean inVideoCall;
    public static boolean inChat;
    /** Lucky-match popups and video-call invites; screens that must not be interrupted turn them off. */
    public static boolean luckyMatchEnabled = true;
    public static boolean inviteEnabled = true;
}
