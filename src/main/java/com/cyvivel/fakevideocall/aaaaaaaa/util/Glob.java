/*
 * Holds the app's id and the server base URL that CallAPI puts in front of every request path.
 */
package com.cyvivel.fakevideocall.aaaaaaaa.util;

/**
 * This app's id on the app-list server, and the server's base URL. The URL is a plain field, so a
 * run or a test can point it at another server.
 */
public class Glob {

    public static final String appID = "com.cyvivel.fakevideocall";
    public static String baseUrl = "http://appserver.example/webix/";
}
