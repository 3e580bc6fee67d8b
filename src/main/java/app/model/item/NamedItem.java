/*
 * The base contract for list items: a numeric id and a display name.
 */
package app.model.item;

public interface NamedItem {

    long getID();

    String getName();
}
