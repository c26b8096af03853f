/*
 * An ArrayList of strings with nothing added, usable anywhere such a list is expected.
 */
package app.booster;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public final class AppItemList extends ArrayList<String> {

}
