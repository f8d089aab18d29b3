/*
 * Declares an empty final class with no fields or methods.
 */
package com.bravitor.app.events;

public final class LinkConstants {
}
