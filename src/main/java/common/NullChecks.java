/*
 * Static guards that throw NullPointerException with a message naming the parameter, the value or
 * the method. It also holds a destination match that walks up the chain of parent graphs.
 */
package common;

import androidx.navigation.NavDestination;

public final class NullChecks {
    private NullChecks() {}

    public static void checkParameterNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkValueNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    public static void checkResultNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Method returned null: " + name);
        }
    }

    // True when the destination or one of the graphs that hold it has the given id.
    public static boolean matchesDestination(NavDestination destination, int id) {
        // Walks upward, so a destination with id 5 inside a graph with id 9 matches both 5 and 9;
        // a null destination gives false.
        for (NavDestination current = destination; current != null; current = current.getParent()) {
            if (current.getId() == id) {
                return true;
            }
        }
        return false;
    }
}
