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

import views.InsetValues;
import views.ViewRegistry;

public final class TypedDelegate implements navigation.ItemSelectedListener, insets.InsetsListener, accessibility.ViewCommand, encoding.Encoder, menu.MenuCallback, construction.ObjectFactory {

    public int kind;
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
        swipeDismissBehavior.getClass();
        swipeDismissBehavior.f = Math.min(Math.max(0.0f, 0.1f), 1.0f);
        swipeDismissBehavior.g = Math.min(Math.max(0.0f, 0.6f), 1.0f);
        swipeDismissBehavior.d = 0;
    }

    @Override
    public final boolean perform(View view) {
        boolean result = ((SwipeDismissBehavior) this.target).r(view);
        if (result) {
            boolean isRtl;
            WeakHashMap weakHashMap = ViewRegistry.entries;
            if (views.ViewLayout.getLayoutDirection(view) == 1) {
                isRtl = true;
            } else {
                isRtl = false;
            }
            int i = ((SwipeDismissBehavior) this.target).d;
            view.offsetLeftAndRight(i == 0 && isRtl || i == 1 && !isRtl ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0f);
            ((SwipeDismissBehavior) this.target).getClass();
            return true;
        }

        return false;
    }

    @Override
    public final InsetValues onApplyInsets(View view, InsetValues windowInsets, widgets.RelativePadding padding) {
        padding.bottom += windowInsets.getBottom();
        WeakHashMap weakHashMap = ViewRegistry.entries;
        boolean isRtl = views.ViewLayout.getLayoutDirection(view) == 1;
        int left = windowInsets.getLeft();
        int right = windowInsets.getRight();
        padding.start += isRtl ? right : left;
        padding.end += isRtl ? left : right;
        views.ViewLayout.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom);
        return windowInsets;
    }

    @Override
    public final Object construct() {
        try {
            return ((Constructor) this.target).newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke constructor '" + reflection.ReflectionUtils.describe((Constructor) this.target) + "' with no args", e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to invoke constructor '" + reflection.ReflectionUtils.describe((Constructor) this.target) + "' with no args", e.getCause());
        } catch (IllegalAccessException e) {
            util.Utils utils = reflection.ReflectionUtils.utils;
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
        }
    }

    @Override
    public final void onMenuModeChange(menu.MenuModel menuModel) {
    }

    // Bottom navigation: swaps the fragment shown for the selected page
    @Override
    public final boolean onMenuItemSelected(menu.MenuModel item, MenuItem menu_item) {
        navigation.NavigationBar navigationBar = (navigation.NavigationBar) target;
        int defaultValue = navigation.NavigationBar.DEFAULT_VALUE;
        navigationBar.getClass();

        navigation.ItemSelectedListener listener = ((navigation.NavigationBar) this.target).selectedListener;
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
                if (!((MainActivity) typedDelegate.target).currentFragmentTag.equals(currentFragmentTag)) {
                    FragmentManager supportFragmentManager = ((MainActivity) typedDelegate.target).getSupportFragmentManager();
                    supportFragmentManager.getClass();

                    androidx.fragment.app.a_2 fragmentManager = new androidx.fragment.app.a_2(supportFragmentManager);
                    fragmentManager.e(R.id.frameLayout, new PageInfoFragment(), currentFragmentTag);
                    fragmentManager.h(false);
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
                    FragmentManager supportFragmentManager = ((MainActivity) typedDelegate.target).getSupportFragmentManager();
                    supportFragmentManager.getClass();
                    androidx.fragment.app.a_2 fragmentManager = new androidx.fragment.app.a_2(supportFragmentManager);
                    fragmentManager.e(R.id.frameLayout, new FragmentPermissions(), currentFragmentTag);
                    fragmentManager.h(false);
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
                        androidx.fragment.app.a_2 fragmentManager = new androidx.fragment.app.a_2(supportFragmentManager);
                        fragmentManager.e(R.id.frameLayout, new FragmentSettings(), currentFragmentTag);
                        fragmentManager.h(false);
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
                            androidx.fragment.app.a_2 fragmentManager = new androidx.fragment.app.a_2(supportFragmentManager);
                            fragmentManager.e(R.id.frameLayout, new ProfilesFragment(), currentFragmentTag);
                            fragmentManager.h(false);
                            ((MainActivity) typedDelegate.target).currentFragmentTag = currentFragmentTag;
                        } else {
                            unhandled = true;
                        }
                    }
                }
            }

            return unhandled;
        }

        return false;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 13: {
                return ((Field) this.target).toString();
            }
            default: {
                return super.toString();
            }
        }
    }


    public final void writeTo(model.Payload payload, BufferedWriter writer) throws IOException {
        encoders.EncoderConfig config = (encoders.EncoderConfig) target;
        encoders.JsonEncoderContext context = new encoders.JsonEncoderContext(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
        context.add(payload);
        context.close();
        context.writer.flush();
    }


}
