/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.yk.faceapplication.entity;

public class PurposeChild {
}
