/*
 * Carries one search string to subscribers; the text is fixed at construction and is not checked
 * for null.
 */
package calligraphy.app.common.event;

/**
 * Posted when a new search text is entered; the search pages follow it.
 */
public class SearchEvent {
    private final String text;

    public SearchEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
