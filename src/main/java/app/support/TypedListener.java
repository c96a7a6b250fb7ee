/*
 * Base EventListener that receives events of one Event subtype through onEvent.
 */
package app.support;

import java.util.EventListener;

public abstract class TypedListener<T extends Event> implements EventListener {
  public abstract void onEvent(T event);
}
