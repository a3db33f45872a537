/*
 * Event type with no fields; receivers can tell it apart only by its class.
 */
package com.lanbevik.common.entity.event;

public class HomeIconClickEvent {
}
