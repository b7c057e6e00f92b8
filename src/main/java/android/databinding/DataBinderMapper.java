/*
 * Maps Android layout resources to the data-binding classes that wrap their inflated views, and
 * maps binding-variable ids to their names. getLayoutId turns a root view's layout tag into a
 * layout resource id. getDataBinder turns that id plus a view into the binding object for that
 * layout. Both switches cover the same layouts, so a new layout needs a matching case in each,
 * plus an import. convertBrIdToString reads a fixed name table by index. No instance state is
 * kept, so one mapper can serve any number of calls.
 */
package android.databinding;

import android.view.View;

import io.simi.homo.R;
import io.simi.homo.databinding.ActivityEpubBinding;
import io.simi.homo.databinding.AgreementActivityBinding;
import io.simi.homo.databinding.BookcaseFragmentBinding;
import io.simi.homo.databinding.BooklifeFragmentBinding;
import io.simi.homo.databinding.BookstoreFragmentBinding;
import io.simi.homo.databinding.BookstoreHotActivityBinding;
import io.simi.homo.databinding.BookstoreNewActivityBinding;
import io.simi.homo.databinding.CommentHistoryActivityBinding;
import io.simi.homo.databinding.CommunityActivityBinding;
import io.simi.homo.databinding.CommunityFragmentBinding;
import io.simi.homo.databinding.DialogActionSheetBinding;
import io.simi.homo.databinding.DialogActionSheetItemBinding;
import io.simi.homo.databinding.DialogBookBinding;
import io.simi.homo.databinding.DialogDownloadBookBinding;
import io.simi.homo.databinding.DialogEpubBookInfoBinding;
import io.simi.homo.databinding.DialogEpubChaptersBinding;
import io.simi.homo.databinding.DialogEpubExcerptBinding;
import io.simi.homo.databinding.DialogEpubFontBinding;
import io.simi.homo.databinding.DialogEpubSettingsBinding;
import io.simi.homo.databinding.DialogEpubToolBinding;
import io.simi.homo.databinding.DialogProfileBinding;
import io.simi.homo.databinding.DialogReadCatalogBinding;
import io.simi.homo.databinding.DialogSearchBinding;
import io.simi.homo.databinding.DialogSuccessReadEndBinding;
import io.simi.homo.databinding.DialogUpdateBinding;
import io.simi.homo.databinding.DialogWriteCommentBinding;
import io.simi.homo.databinding.EditPasswordActivityBinding;
import io.simi.homo.databinding.EditProfileActivityBinding;
import io.simi.homo.databinding.EpubLongPressBinding;
import io.simi.homo.databinding.EpubMenuBinding;
import io.simi.homo.databinding.ExpActivityBinding;
import io.simi.homo.databinding.ItemBookcaseBinding;
import io.simi.homo.databinding.ItemBookstoreBinding;
import io.simi.homo.databinding.ItemCatalogBinding;
import io.simi.homo.databinding.ItemCommentBinding;
import io.simi.homo.databinding.ItemExpBinding;
import io.simi.homo.databinding.LaboratoryActivityBinding;
import io.simi.homo.databinding.MainActivityBinding;
import io.simi.homo.databinding.PayActivityBinding;
import io.simi.homo.databinding.PioneerActivityBinding;
import io.simi.homo.databinding.ReadActivityBinding;
import io.simi.homo.databinding.StartActivityBinding;

/**
 * Holds no fields, so every answer depends only on the arguments passed in. Any layout id or tag
 * outside the listed layouts is reported as null or 0 rather than raising an error.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 17;
    public DataBinderMapper() {
    }

    /**
     * Builds the binding for a single-root layout by passing the view and component to that
     * layout's static bind method. The result is tied to the view given, so the caller must pass
     * the root view of the layout named by layoutId. Passing a view from another layout with a
     * listed id hands it to the wrong binding class.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        // Case labels must be compile-time constants, so each R.layout value used here has to be a
        // final int; the order of cases has no effect.
        switch(layoutId) {
                case R.layout.activity_epub:
                    return ActivityEpubBinding.bind(view, bindingComponent);
                case R.layout.agreement_activity:
                    return AgreementActivityBinding.bind(view, bindingComponent);
                case R.layout.bookcase_fragment:
                    return BookcaseFragmentBinding.bind(view, bindingComponent);
                case R.layout.booklife_fragment:
                    return BooklifeFragmentBinding.bind(view, bindingComponent);
                case R.layout.bookstore_fragment:
                    return BookstoreFragmentBinding.bind(view, bindingComponent);
                case R.layout.bookstore_hot_activity:
                    return BookstoreHotActivityBinding.bind(view, bindingComponent);
                case R.layout.bookstore_new_activity:
                    return BookstoreNewActivityBinding.bind(view, bindingComponent);
                case R.layout.comment_history_activity:
                    return CommentHistoryActivityBinding.bind(view, bindingComponent);
                case R.layout.community_activity:
                    return CommunityActivityBinding.bind(view, bindingComponent);
                case R.layout.community_fragment:
                    return CommunityFragmentBinding.bind(view, bindingComponent);
                case R.layout.dialog_action_sheet:
                    return DialogActionSheetBinding.bind(view, bindingComponent);
                case R.layout.dialog_action_sheet_item:
                    return DialogActionSheetItemBinding.bind(view, bindingComponent);
                case R.layout.dialog_book:
                    return DialogBookBinding.bind(view, bindingComponent);
                case R.layout.dialog_download_book:
                    return DialogDownloadBookBinding.bind(view, bindingComponent);
                case R.layout.dialog_epub_book_info:
                    return DialogEpubBookInfoBinding.bind(view, bindingComponent);
                case R.layout.dialog_epub_chapters:
                    return DialogEpubChaptersBinding.bind(view, bindingComponent);
                case R.layout.dialog_epub_excerpt:
                    return DialogEpubExcerptBinding.bind(view, bindingComponent);
                case R.layout.dialog_epub_font:
                    return DialogEpubFontBinding.bind(view, bindingComponent);
                case R.layout.dialog_epub_settings:
                    return DialogEpubSettingsBinding.bind(view, bindingComponent);
                case R.layout.dialog_epub_tool:
                    return DialogEpubToolBinding.bind(view, bindingComponent);
                case R.layout.dialog_profile:
                    return DialogProfileBinding.bind(view, bindingComponent);
                case R.layout.dialog_read_catalog:
                    return DialogReadCatalogBinding.bind(view, bindingComponent);
                case R.layout.dialog_search:
                    return DialogSearchBinding.bind(view, bindingComponent);
                case R.layout.dialog_success_read_end:
                    return DialogSuccessReadEndBinding.bind(view, bindingComponent);
                case R.layout.dialog_update:
                    return DialogUpdateBinding.bind(view, bindingComponent);
                case R.layout.dialog_write_comment:
                    return DialogWriteCommentBinding.bind(view, bindingComponent);
                case R.layout.edit_password_activity:
                    return EditPasswordActivityBinding.bind(view, bindingComponent);
                case R.layout.edit_profile_activity:
                    return EditProfileActivityBinding.bind(view, bindingComponent);
                // The binding class name differs from the layout name here, so adding or renaming
                // a layout cannot rely on deriving one name from the other.
                case R.layout.epub_long_press_action:
                    return EpubLongPressBinding.bind(view, bindingComponent);
                case R.layout.epub_menu:
                    return EpubMenuBinding.bind(view, bindingComponent);
                case R.layout.exp_activity:
                    return ExpActivityBinding.bind(view, bindingComponent);
                case R.layout.item_bookcase:
                    return ItemBookcaseBinding.bind(view, bindingComponent);
                case R.layout.item_bookstore:
                    return ItemBookstoreBinding.bind(view, bindingComponent);
                case R.layout.item_catalog:
                    return ItemCatalogBinding.bind(view, bindingComponent);
                case R.layout.item_comment:
                    return ItemCommentBinding.bind(view, bindingComponent);
                case R.layout.item_exp:
                    return ItemExpBinding.bind(view, bindingComponent);
                case R.layout.laboratory_activity:
                    return LaboratoryActivityBinding.bind(view, bindingComponent);
                case R.layout.main_activity:
                    return MainActivityBinding.bind(view, bindingComponent);
                case R.layout.pay_activity:
                    return PayActivityBinding.bind(view, bindingComponent);
                case R.layout.pioneer_activity:
                    return PioneerActivityBinding.bind(view, bindingComponent);
                case R.layout.read_activity:
                    return ReadActivityBinding.bind(view, bindingComponent);
                case R.layout.start_activity:
                    return StartActivityBinding.bind(view, bindingComponent);
        }
        // Reached for any id with no case, including 0, the value getLayoutId returns for an
        // unknown tag. Callers must treat null as "not a bound layout".
        return null;
    }

    // No layout in this app binds to multiple root views.
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        // Always returns null, whatever views or id are given, so callers with several root views
        // get no binding.
        return null;
    }

    /**
     * Resolves a view tag of the form "layout/<name>_0" to that layout's resource id. For example,
     * "layout/item_exp_0" reaches the 1192205927 case, passes the equals check and returns
     * R.layout.item_exp. A tag with a different suffix, such as "layout/item_exp_1", equals no
     * listed string and ends at the final return of 0.
     */
    int getLayoutId(String tag) {
        // A view with no tag is not a bound layout root; it returns 0 here before hashCode would
        // be called on null.
        if(tag == null) {
            return 0;
        }
        // Switching on the hash picks at most one candidate with a single integer comparison
        // instead of testing every string. The equals call then confirms the exact text.
        final int code = tag.hashCode();
        switch(code) {
            // The hash alone cannot be trusted, since different strings can share a hash. Each
            // case therefore re-checks the full tag and breaks to return 0 when the text differs.
            case -2057306516: {
                if(tag.equals("layout/dialog_update_0")) {
                    return R.layout.dialog_update;
                }
                // Breaking rather than returning keeps a hash match with the wrong text on the
                // same path as an unknown tag, so both yield 0.
                break;
            }
            case -1936570876: {
                if(tag.equals("layout/epub_long_press_action_0")) {
                    return R.layout.epub_long_press_action;
                }
                break;
            }
            case -1936169559: {
                if(tag.equals("layout/item_comment_0")) {
                    return R.layout.item_comment;
                }
                break;
            }
            case -1804298384: {
                if(tag.equals("layout/comment_history_activity_0")) {
                    return R.layout.comment_history_activity;
                }
                break;
            }
            case -1744365758: {
                if(tag.equals("layout/start_activity_0")) {
                    return R.layout.start_activity;
                }
                break;
            }
            case -1717622270: {
                if(tag.equals("layout/bookcase_fragment_0")) {
                    return R.layout.bookcase_fragment;
                }
                break;
            }
            case -1703938861: {
                if(tag.equals("layout/dialog_read_catalog_0")) {
                    return R.layout.dialog_read_catalog;
                }
                break;
            }
            case -1680139147: {
                if(tag.equals("layout/dialog_epub_font_0")) {
                    return R.layout.dialog_epub_font;
                }
                break;
            }
            case -1488637828: {
                if(tag.equals("layout/pay_activity_0")) {
                    return R.layout.pay_activity;
                }
                break;
            }
            case -1469333017: {
                if(tag.equals("layout/laboratory_activity_0")) {
                    return R.layout.laboratory_activity;
                }
                break;
            }
            case -1461814820: {
                if(tag.equals("layout/community_fragment_0")) {
                    return R.layout.community_fragment;
                }
                break;
            }
            case -1348942594: {
                if(tag.equals("layout/bookstore_hot_activity_0")) {
                    return R.layout.bookstore_hot_activity;
                }
                break;
            }
            case -1330819999: {
                if(tag.equals("layout/main_activity_0")) {
                    return R.layout.main_activity;
                }
                break;
            }
            case -1279308930: {
                if(tag.equals("layout/dialog_epub_tool_0")) {
                    return R.layout.dialog_epub_tool;
                }
                break;
            }
            case -1264787786: {
                if(tag.equals("layout/booklife_fragment_0")) {
                    return R.layout.booklife_fragment;
                }
                break;
            }
            case -1082178022: {
                if(tag.equals("layout/agreement_activity_0")) {
                    return R.layout.agreement_activity;
                }
                break;
            }
            case -1061016117: {
                if(tag.equals("layout/bookstore_new_activity_0")) {
                    return R.layout.bookstore_new_activity;
                }
                break;
            }
            case -746057571: {
                if(tag.equals("layout/dialog_epub_excerpt_0")) {
                    return R.layout.dialog_epub_excerpt;
                }
                break;
            }
            case -715575603: {
                if(tag.equals("layout/bookstore_fragment_0")) {
                    return R.layout.bookstore_fragment;
                }
                break;
            }
            case -490703111: {
                if(tag.equals("layout/dialog_action_sheet_0")) {
                    return R.layout.dialog_action_sheet;
                }
                break;
            }
            case -442092207: {
                if(tag.equals("layout/dialog_success_read_end_0")) {
                    return R.layout.dialog_success_read_end;
                }
                break;
            }
            case -396491575: {
                if(tag.equals("layout/dialog_epub_settings_0")) {
                    return R.layout.dialog_epub_settings;
                }
                break;
            }
            case -376407636: {
                if(tag.equals("layout/dialog_epub_chapters_0")) {
                    return R.layout.dialog_epub_chapters;
                }
                break;
            }
            case -29906902: {
                if(tag.equals("layout/pioneer_activity_0")) {
                    return R.layout.pioneer_activity;
                }
                break;
            }
            case 3038476: {
                if(tag.equals("layout/dialog_book_0")) {
                    return R.layout.dialog_book;
                }
                break;
            }
            case 208918644: {
                if(tag.equals("layout/activity_epub_0")) {
                    return R.layout.activity_epub;
                }
                break;
            }
            case 457460711: {
                if(tag.equals("layout/exp_activity_0")) {
                    return R.layout.exp_activity;
                }
                break;
            }
            case 631054718: {
                if(tag.equals("layout/dialog_write_comment_0")) {
                    return R.layout.dialog_write_comment;
                }
                break;
            }
            case 631690208: {
                if(tag.equals("layout/dialog_epub_book_info_0")) {
                    return R.layout.dialog_epub_book_info;
                }
                break;
            }
            case 946134116: {
                if(tag.equals("layout/read_activity_0")) {
                    return R.layout.read_activity;
                }
                break;
            }
            case 1014780131: {
                if(tag.equals("layout/item_catalog_0")) {
                    return R.layout.item_catalog;
                }
                break;
            }
            case 1059500212: {
                if(tag.equals("layout/edit_password_activity_0")) {
                    return R.layout.edit_password_activity;
                }
                break;
            }
            case 1104571611: {
                if(tag.equals("layout/dialog_action_sheet_item_0")) {
                    return R.layout.dialog_action_sheet_item;
                }
                break;
            }
            case 1192205927: {
                if(tag.equals("layout/item_exp_0")) {
                    return R.layout.item_exp;
                }
                break;
            }
            case 1348474770: {
                if(tag.equals("layout/epub_menu_0")) {
                    return R.layout.epub_menu;
                }
                break;
            }
            case 1591807272: {
                if(tag.equals("layout/dialog_profile_0")) {
                    return R.layout.dialog_profile;
                }
                break;
            }
            case 1652971227: {
                if(tag.equals("layout/community_activity_0")) {
                    return R.layout.community_activity;
                }
                break;
            }
            case 1803710347: {
                if(tag.equals("layout/dialog_search_0")) {
                    return R.layout.dialog_search;
                }
                break;
            }
            case 1914445766: {
                if(tag.equals("layout/edit_profile_activity_0")) {
                    return R.layout.edit_profile_activity;
                }
                break;
            }
            case 1921922943: {
                if(tag.equals("layout/dialog_download_book_0")) {
                    return R.layout.dialog_download_book;
                }
                break;
            }
            case 1946126033: {
                if(tag.equals("layout/item_bookcase_0")) {
                    return R.layout.item_bookcase;
                }
                break;
            }
            case 2056176226: {
                if(tag.equals("layout/item_bookstore_0")) {
                    return R.layout.item_bookstore;
                }
                break;
            }
        }
        // 0 is the "no layout" result for an unknown or unmatched tag. The null check above
        // returns it too.
        return 0;
    }

    /**
     * Translates a binding-variable id back to its name by using the id directly as an array
     * index. With the current table, 0 gives "_all", 1 gives "book" and 2 gives "context".
     */
    String convertBrIdToString(int id) {
        // Both bounds are checked so that a negative id, or one past the table such as 3, returns
        // null instead of throwing ArrayIndexOutOfBoundsException.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        // The id must equal the name's position in sKeys, so inserting a name anywhere but the end
        // shifts every later id's name.
        return InnerBrLookup.sKeys[id];
    }

    /**
     * The nested class is first initialized when convertBrIdToString reads sKeys, so the array is
     * built only on that first lookup.
     */
    private static class InnerBrLookup {
        /**
         * Index order is the id order. Entry 0 is "_all", and the remaining names follow it in the
         * order shown.
         */
        static String[] sKeys = new String[] {
            "_all"
            ,"book"
            ,"context"
        };
    }
}
