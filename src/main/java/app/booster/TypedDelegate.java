/*
 * One class that serves several unrelated callback roles; kind and target say which role it plays
 * and which object it acts on. As a bottom-navigation listener, its target is MainActivity and it
 * swaps the fragment in R.id.frameLayout. As an insets listener, it adds the system-bar insets to
 * a view's padding. As a Gson ObjectConstructor, its target is a no-argument Constructor, and with
 * kind 13, toString describes a Field target. The MaterialButtonToggleGroup and
 * SwipeDismissBehavior constructors set kinds 5 and 11, and the second one also configures the
 * behavior.
 */
package app.booster;

import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.talvonor.io.notificationbooster.FragmentPermissions;
import com.talvonor.io.notificationbooster.FragmentSettings;
import com.talvonor.io.notificationbooster.MainActivity;
import com.talvonor.io.notificationbooster.R;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class TypedDelegate implements com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener, com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener, com.google.gson.internal.ObjectConstructor {

    /**
     * Role code; within this class only toString reads it, and every other method assumes the
     * target type that matches how the object was created.
     */
    public int kind;
    /**
     * Cast separately in each method to MainActivity, Constructor or Field; a mismatched target
     * makes that cast throw ClassCastException.
     */
    public Object target;

    public TypedDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public TypedDelegate(MaterialButtonToggleGroup materialButtonToggleGroup) {
        this(5, materialButtonToggleGroup);
    }

    public TypedDelegate(SwipeDismissBehavior swipeDismissBehavior) {
        this.kind = 11;
        this.target = swipeDismissBehavior;
        // getClass throws NullPointerException on a null behavior before any setter runs.
        swipeDismissBehavior.getClass();
        // Fading starts at 10% of the view's width and ends at 60%, and only start-to-end swipes
        // are allowed.
        swipeDismissBehavior.setStartAlphaSwipeDistance(0.1f);
        swipeDismissBehavior.setEndAlphaSwipeDistance(0.6f);
        swipeDismissBehavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets, com.google.android.material.internal.ViewUtils.RelativePadding padding) {
        // Insets are added on top of the padding captured earlier, so the view keeps its own
        // padding plus room for the system bars.
        padding.bottom += windowInsets.getSystemWindowInsetBottom();
        boolean isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int left = windowInsets.getSystemWindowInsetLeft();
        int right = windowInsets.getSystemWindowInsetRight();
        // In right-to-left layouts the start edge is the right side; for example, left 0 and right
        // 48 in RTL give start += 48 and end += 0.
        padding.start += isRtl ? right : left;
        padding.end += isRtl ? left : right;
        ViewCompat.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets;
    }

    @Override
    public final Object construct() {
        try {
            return ((Constructor) this.target).newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke constructor '" + com.google.gson.internal.reflect.ReflectionHelper.constructorToString((Constructor) this.target) + "' with no args", e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to invoke constructor '" + com.google.gson.internal.reflect.ReflectionHelper.constructorToString((Constructor) this.target) + "' with no args", e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
        }
    }

    // Bottom navigation: swaps the fragment shown for the selected page
    @Override
    public final boolean onNavigationItemSelected(MenuItem menu_item) {

        TypedDelegate listener = this;
        boolean isProfiles = false;
        boolean isSettings = false;
        boolean isPermissions = false;
        boolean unhandled = false;

        if (listener != null) {
            TypedDelegate typedDelegate = (TypedDelegate) listener;

            ((MainActivity) typedDelegate.target).updateActionBar(false);
            String currentFragmentTag;
            int itemId;

            itemId = menu_item.getItemId();
            if (itemId == R.id.page_info) {
                currentFragmentTag = "FragmentPageInfo";
                // Tapping the info page while it is already shown skips the replace, so the page
                // is not recreated, yet the method still returns true.
                if (!((MainActivity) typedDelegate.target).currentFragmentTag.equals(currentFragmentTag)) {
                    FragmentManager supportFragmentManager = ((MainActivity) typedDelegate.target).getSupportFragmentManager();
                    supportFragmentManager.getClass();

                    androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    // replace removes whatever fragment is in frameLayout and adds the new one
                    // under this tag, which currentFragmentTag mirrors for the next selection
                    // check.
                    transaction.replace(R.id.frameLayout, new PageInfoFragment(), currentFragmentTag);
                    transaction.commit();
                    ((MainActivity) typedDelegate.target).currentFragmentTag = currentFragmentTag;
                }
            } else {
                if (itemId == R.id.page_permissions) {
                    currentFragmentTag = "FragmentPermissions";
                    isPermissions = true;
                } else {
                    currentFragmentTag = "";
                    isPermissions = unhandled;
                }

                if (isPermissions) {
                    // Unlike the info page, the permissions, settings and profiles pages are
                    // replaced even when already shown, so selecting one again recreates it.
                    FragmentManager supportFragmentManager = ((MainActivity) typedDelegate.target).getSupportFragmentManager();
                    supportFragmentManager.getClass();
                    androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.replace(R.id.frameLayout, new FragmentPermissions(), currentFragmentTag);
                    transaction.commit();
                    ((MainActivity) typedDelegate.target).currentFragmentTag = currentFragmentTag;
                } else {
                    if (itemId == R.id.page_settings) {
                        currentFragmentTag = "FragmentSettings";
                        isSettings = true;
                    } else {
                        currentFragmentTag = "";
                        isSettings = unhandled;
                    }

                    if (isSettings) {
                        FragmentManager supportFragmentManager = ((MainActivity) typedDelegate.target).getSupportFragmentManager();
                        supportFragmentManager.getClass();
                        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        transaction.replace(R.id.frameLayout, new FragmentSettings(), currentFragmentTag);
                        transaction.commit();
                        ((MainActivity) typedDelegate.target).currentFragmentTag = currentFragmentTag;
                    } else {
                        if (itemId == R.id.page_profiles) {
                            currentFragmentTag = "FragmentProfiles";
                            isProfiles = true;
                        } else {
                            currentFragmentTag = "";
                        }

                        if (isProfiles) {
                            FragmentManager supportFragmentManager = ((MainActivity) typedDelegate.target).getSupportFragmentManager();
                            supportFragmentManager.getClass();
                            androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                            transaction.replace(R.id.frameLayout, new ProfilesFragment(), currentFragmentTag);
                            transaction.commit();
                            ((MainActivity) typedDelegate.target).currentFragmentTag = currentFragmentTag;
                        } else {
                            // Only an item id that matches none of the four pages reaches this
                            // point.
                            unhandled = true;
                        }
                    }
                }
            }

            // The bar shows the item as selected only when its page was switched to.
            return !unhandled;
        }

        return false;
    }

    @Override
    public final String toString() {
        // Only kind 13 has its own text, the Field's description; every other kind uses Object's
        // default class@hash form.
        switch (this.kind) {
            case 13: {
                return ((Field) this.target).toString();
            }
            default: {
                return super.toString();
            }
        }
    }




}
