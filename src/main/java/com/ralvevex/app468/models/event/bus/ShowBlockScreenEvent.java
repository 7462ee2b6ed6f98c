/*
 * Empty marker type with no fields or methods; only its type tells instances apart.
 */
package com.ralvevex.app468.models.event.bus;

public class ShowBlockScreenEvent {
}
