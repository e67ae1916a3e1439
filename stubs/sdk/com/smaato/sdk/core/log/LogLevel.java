// Stand-in for the Smaato SDK core (not served by any registry): only the members this app calls.
package com.smaato.sdk.core.log;

public enum LogLevel { DEBUG, INFO, WARNING, ERROR }
