/*
 * Empty scan-result type that decoder callbacks pass along with no fields of its own.
 */
package com.dravanex.qnble.scanner;

public class ScanResult {
}
