/*
 * Declares an empty class with no fields or methods.
 */
package edu.zalratec.model.receivedData;

public class Array {
}
