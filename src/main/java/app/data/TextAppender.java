/*
 * Builds strings by appending objects to a StringBuilder seeded with a start text, where a null
 * start begins empty. The static append and concat join two strings, treating null as empty, so
 * concat(null, "x") gives "x".
 */
package app.data;

public class TextAppender {
    private final StringBuilder builder;

    private TextAppender(String start) {
        builder = new StringBuilder(start == null ? "" : start);
    }

    public static TextAppender create(String start) {
        return new TextAppender(start);
    }

    public static TextAppender startWith(String start) {
        return new TextAppender(start);
    }

    public static String append(String a, String b) {
        return concat(a, b);
    }

    public static String concat(String a, String b) {
        return (a == null ? "" : a) + (b == null ? "" : b);
    }

    /**
     * Appends String.valueOf(value), so null adds "null". Returns this for chaining.
     */
    public TextAppender append(Object value) {
        builder.append(value);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
