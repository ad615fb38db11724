/*
 * Maps this module's layout resource ids and view tags to the data-binding classes that bind them.
 * getDataBinder looks up the resource id in INTERNAL_LAYOUT_ID_LOOKUP to get a small local number,
 * then checks the root view's tag to pick the binding class, so one layout can have a variant per
 * configuration. getLayoutId works the other way, turning a tag string into a resource id through
 * InnerLayoutIdLookup, and convertBrIdToString names bindable variable ids. collectDependencies
 * adds the base adapters mapper.
 */
package com.talbevel.app.uilib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.databinding.CommonAttendanceLayoutBindingImpl;
import com.talbevel.app.uilib.databinding.CommonAttendanceLayoutBindingXlargeImpl;
import com.talbevel.app.uilib.databinding.TalbevelAttachmentLayoutBindingImpl;
import com.talbevel.app.uilib.databinding.TalbevelCommonattendaceDialogBindingImpl;
import com.talbevel.app.uilib.databinding.TalbevelCommonattendanceEditdialogBindingImpl;
import com.talbevel.app.uilib.databinding.TalbevelListRowBindingImpl;
import com.talbevel.app.uilib.databinding.TalbevelPopupDialogStudentBindingImpl;
import com.talbevel.app.uilib.databinding.TalbevelPopupDialogUniversityBindingImpl;
import com.talbevel.app.uilib.databinding.TalbevelPromotionalFragmentBindingImpl;
import com.talbevel.app.uilib.databinding.TalbevelScormWebviewBindingImpl;
import com.talbevel.app.uilib.databinding.TalbevelStickyNotesLayoutBindingImpl;
import com.talbevel.app.uilib.databinding.StickyNotesDialogBindingImpl;
import com.talbevel.app.uilib.databinding.StickyNotesListItemBindingImpl;
import com.talbevel.app.uilib.databinding.StudentattendanceListItemBindingImpl;
import com.talbevel.app.uilib.databinding.TeacherattendanceListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout not in this table.
   */
  public static final int LAYOUT_COMMONATTENDANCELAYOUT = 1;

  public static final int LAYOUT_MELIMUATTACHMENTLAYOUT = 2;

  public static final int LAYOUT_MELIMUCOMMONATTENDACEDIALOG = 3;

  public static final int LAYOUT_MELIMUCOMMONATTENDANCEEDITDIALOG = 4;

  public static final int LAYOUT_MELIMULISTROW = 5;

  public static final int LAYOUT_MELIMUPOPUPDIALOGSTUDENT = 6;

  public static final int LAYOUT_MELIMUPOPUPDIALOGUNIVERSITY = 7;

  public static final int LAYOUT_MELIMUPROMOTIONALFRAGMENT = 8;

  public static final int LAYOUT_MELIMUSCORMWEBVIEW = 9;

  public static final int LAYOUT_MELIMUSTICKYNOTESLAYOUT = 10;

  public static final int LAYOUT_STICKYNOTESDIALOG = 11;

  public static final int LAYOUT_STICKYNOTESLISTITEM = 12;

  public static final int LAYOUT_STUDENTATTENDANCELISTITEM = 13;

  public static final int LAYOUT_TEACHERATTENDANCELISTITEM = 14;

  /**
   * Capacity 14 matches the fourteen layouts put below; keys are resource ids and values are the
   * LAYOUT_ constants.
   */
  public static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(14);

  static {
    // Each resource id appears once here, even when it has two tagged variants; the tag picks the
    // variant later.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.app.uilib.R.layout.common_attendance_layout, LAYOUT_COMMONATTENDANCELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.app.uilib.R.layout.talbevel_attachment_layout, LAYOUT_MELIMUATTACHMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.app.uilib.R.layout.talbevel_commonattendace_dialog, LAYOUT_MELIMUCOMMONATTENDACEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.app.uilib.R.layout.talbevel_commonattendance_editdialog, LAYOUT_MELIMUCOMMONATTENDANCEEDITDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.app.uilib.R.layout.talbevel_list_row, LAYOUT_MELIMULISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.app.uilib.R.layout.talbevel_popup_dialog_student, LAYOUT_MELIMUPOPUPDIALOGSTUDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.app.uilib.R.layout.talbevel_popup_dialog_university, LAYOUT_MELIMUPOPUPDIALOGUNIVERSITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.app.uilib.R.layout.talbevel_promotional_fragment, LAYOUT_MELIMUPROMOTIONALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.app.uilib.R.layout.talbevel_scorm_webview, LAYOUT_MELIMUSCORMWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.app.uilib.R.layout.talbevel_sticky_notes_layout, LAYOUT_MELIMUSTICKYNOTESLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.app.uilib.R.layout.sticky_notes_dialog, LAYOUT_STICKYNOTESDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.app.uilib.R.layout.sticky_notes_list_item, LAYOUT_STICKYNOTESLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.app.uilib.R.layout.studentattendance_list_item, LAYOUT_STUDENTATTENDANCELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.app.uilib.R.layout.teacherattendance_list_item, LAYOUT_TEACHERATTENDANCELISTITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A resource id not in the table yields 0 here, which skips the switch so the method returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is the root view's tag string, such as layout/talbevel_list_row_0; a root with no
      // tag cannot be matched to a binding, so it throws.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string or strings for its layout and throws
      // IllegalArgumentException, naming the received tag, for anything else.
      switch(localizedLayoutId) {
        case  LAYOUT_COMMONATTENDANCELAYOUT: {
          // The plain tag and the layout-xlarge tag map to two binding classes for the same
          // resource id; a view inflated from the xlarge folder carries
          // layout-xlarge/common_attendance_layout_0 and gets the Xlarge class.
          if ("layout/common_attendance_layout_0".equals(tag)) {
            return new CommonAttendanceLayoutBindingImpl(bindingComponent, view);
          }
          if ("layout-xlarge/common_attendance_layout_0".equals(tag)) {
            return new CommonAttendanceLayoutBindingXlargeImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_attendance_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMUATTACHMENTLAYOUT: {
          if ("layout/talbevel_attachment_layout_0".equals(tag)) {
            return new TalbevelAttachmentLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_attachment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMUCOMMONATTENDACEDIALOG: {
          if ("layout/talbevel_commonattendace_dialog_0".equals(tag)) {
            return new TalbevelCommonattendaceDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_commonattendace_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMUCOMMONATTENDANCEEDITDIALOG: {
          if ("layout/talbevel_commonattendance_editdialog_0".equals(tag)) {
            return new TalbevelCommonattendanceEditdialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_commonattendance_editdialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMULISTROW: {
          if ("layout/talbevel_list_row_0".equals(tag)) {
            return new TalbevelListRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_list_row is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMUPOPUPDIALOGSTUDENT: {
          if ("layout/talbevel_popup_dialog_student_0".equals(tag)) {
            return new TalbevelPopupDialogStudentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_popup_dialog_student is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMUPOPUPDIALOGUNIVERSITY: {
          if ("layout/talbevel_popup_dialog_university_0".equals(tag)) {
            return new TalbevelPopupDialogUniversityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_popup_dialog_university is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMUPROMOTIONALFRAGMENT: {
          if ("layout/talbevel_promotional_fragment_0".equals(tag)) {
            return new TalbevelPromotionalFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_promotional_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMUSCORMWEBVIEW: {
          if ("layout/talbevel_scorm_webview_0".equals(tag)) {
            return new TalbevelScormWebviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_scorm_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMUSTICKYNOTESLAYOUT: {
          if ("layout/talbevel_sticky_notes_layout_0".equals(tag)) {
            return new TalbevelStickyNotesLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_sticky_notes_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_STICKYNOTESDIALOG: {
          if ("layout/sticky_notes_dialog_0".equals(tag)) {
            return new StickyNotesDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sticky_notes_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_STICKYNOTESLISTITEM: {
          if ("layout/sticky_notes_list_item_0".equals(tag)) {
            return new StickyNotesListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sticky_notes_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STUDENTATTENDANCELISTITEM: {
          if ("layout/studentattendance_list_item_0".equals(tag)) {
            return new StudentattendanceListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for studentattendance_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TEACHERATTENDANCELISTITEM: {
          if ("layout/teacherattendance_list_item_0".equals(tag)) {
            return new TeacherattendanceListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for teacherattendance_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, because every case above either returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 at once, the same value an unknown tag gives.
    if (tag == null) {
      return 0;
    }
    // Unboxing a missing entry would throw NullPointerException, so the null check comes before
    // the return.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array gives null; otherwise only the first view's tag is checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout the first view must carry a tag, but no binding is built from several
    // roots here, so every path that does not throw returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 3.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Index 0 is _all; indexes 1 to 3 name bindable variables.
   */
  public static class InnerBrLookup {
    public static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "dataModel");
      sKeys.put(2, "sticky");
      sKeys.put(3, "student");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Fifteen entries for fourteen layouts, because common_attendance_layout is reached by two
     * tags.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/common_attendance_layout_0", com.talbevel.app.uilib.R.layout.common_attendance_layout);
      // Both common_attendance_layout tags resolve to the same resource id, which getDataBinder
      // then tells apart by tag.
      sKeys.put("layout-xlarge/common_attendance_layout_0", com.talbevel.app.uilib.R.layout.common_attendance_layout);
      sKeys.put("layout/talbevel_attachment_layout_0", com.talbevel.app.uilib.R.layout.talbevel_attachment_layout);
      sKeys.put("layout/talbevel_commonattendace_dialog_0", com.talbevel.app.uilib.R.layout.talbevel_commonattendace_dialog);
      sKeys.put("layout/talbevel_commonattendance_editdialog_0", com.talbevel.app.uilib.R.layout.talbevel_commonattendance_editdialog);
      sKeys.put("layout/talbevel_list_row_0", com.talbevel.app.uilib.R.layout.talbevel_list_row);
      sKeys.put("layout/talbevel_popup_dialog_student_0", com.talbevel.app.uilib.R.layout.talbevel_popup_dialog_student);
      sKeys.put("layout/talbevel_popup_dialog_university_0", com.talbevel.app.uilib.R.layout.talbevel_popup_dialog_university);
      sKeys.put("layout/talbevel_promotional_fragment_0", com.talbevel.app.uilib.R.layout.talbevel_promotional_fragment);
      sKeys.put("layout/talbevel_scorm_webview_0", com.talbevel.app.uilib.R.layout.talbevel_scorm_webview);
      sKeys.put("layout/talbevel_sticky_notes_layout_0", com.talbevel.app.uilib.R.layout.talbevel_sticky_notes_layout);
      sKeys.put("layout/sticky_notes_dialog_0", com.talbevel.app.uilib.R.layout.sticky_notes_dialog);
      sKeys.put("layout/sticky_notes_list_item_0", com.talbevel.app.uilib.R.layout.sticky_notes_list_item);
      sKeys.put("layout/studentattendance_list_item_0", com.talbevel.app.uilib.R.layout.studentattendance_list_item);
      sKeys.put("layout/teacherattendance_list_item_0", com.talbevel.app.uilib.R.layout.teacherattendance_list_item);
    }
  }
}
