/*
 * Adds a time string and three boolean flags to the id and name of NamedItem.
 */
package app.model.item;

public interface TimedItem extends NamedItem {

    String getTime();

    boolean isEditable();

    boolean isDeletable();

    boolean hasButton();
}
