/*
 * Declares no fields, constructors or methods, so it carries no behavior.
 */
package com.ellenia.seedtracejharkhand.utils;

public class ToastUtlity {
}
