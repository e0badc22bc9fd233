// Stand-in for Microsoft Clarity (not served here): Clarity's log level (only the level the app sets).
package com.microsoft.clarity.models;

public enum LogLevel {
    None
}
