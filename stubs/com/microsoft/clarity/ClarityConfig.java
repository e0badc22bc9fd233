// Stand-in for Microsoft Clarity (not served here): the project id and log level Clarity starts with.
package com.microsoft.clarity;

import com.microsoft.clarity.models.LogLevel;

public class ClarityConfig {
    private final String projectId;
    private LogLevel logLevel = LogLevel.None;

    public ClarityConfig(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }
}
