/*
 * Maps layout resource ids and root-view tags to the binding classes in
 * com.talbevel.app.ui.databinding, and maps binding-variable ids to their names. A layout id first
 * goes through INTERNAL_LAYOUT_ID_LOOKUP, which turns it into one of the small LAYOUT_ constants.
 * getDataBinder then switches on that constant and compares the view's tag against the strings
 * accepted for it to choose which binding class to construct. getLayoutId works in the other
 * direction, from a tag string to a resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString reads names from InnerBrLookup. All three tables are static, filled once by
 * static initializers and then only read here; collectDependencies lists two further mappers.
 */
package com.talbevel.app.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.helper.AppHelper;

import com.talbevel.app.ui.databinding.ActivityNotificationBindingImpl;
import com.talbevel.app.ui.databinding.ActivitynotificationadapterBindingImpl;
import com.talbevel.app.ui.databinding.AppointmentListBindingImpl;
import com.talbevel.app.ui.databinding.AppointmentadapterBindingImpl;
import com.talbevel.app.ui.databinding.AppointmentsubadapterBindingImpl;
import com.talbevel.app.ui.databinding.CommListItemBindingImpl;
import com.talbevel.app.ui.databinding.CommunityDetailBindingImpl;
import com.talbevel.app.ui.databinding.CommunityDetailNavigatorBindingImpl;
import com.talbevel.app.ui.databinding.CommunityMemberDetailBindingImpl;
import com.talbevel.app.ui.databinding.CommunityMemberlistBindingImpl;
import com.talbevel.app.ui.databinding.CommunityViewNavigatorBindingImpl;
import com.talbevel.app.ui.databinding.ConfListItemBindingImpl;
import com.talbevel.app.ui.databinding.ConferenceViewNavigatorBindingImpl;
import com.talbevel.app.ui.databinding.CourseListItemBindingImpl;
import com.talbevel.app.ui.databinding.CourseListItemKidsBindingImpl;
import com.talbevel.app.ui.databinding.CreateAppointmentBindingImpl;
import com.talbevel.app.ui.databinding.FragmentTalbevelOfflineRegistrationPageBindingImpl;
import com.talbevel.app.ui.databinding.FragmentTalbevelSportFragmentListBindingImpl;
import com.talbevel.app.ui.databinding.GeneralLayoutBindingImpl;
import com.talbevel.app.ui.databinding.InfoItemBindingImpl;
import com.talbevel.app.ui.databinding.KidsMergedCourseListBindingImpl;
import com.talbevel.app.ui.databinding.KidsMergedCourseListBindingXlargeImpl;
import com.talbevel.app.ui.databinding.KidsMergedCourseListCopyBindingImpl;
import com.talbevel.app.ui.databinding.LiveClassesRecordingSepratorItemBindingImpl;
import com.talbevel.app.ui.databinding.TalbevelComFilterBindingImpl;
import com.talbevel.app.ui.databinding.TalbevelCommonLoginBindingImpl;
import com.talbevel.app.ui.databinding.TalbevelCommonLoginBindingSw564dpV17Impl;
import com.talbevel.app.ui.databinding.TalbevelCommonLoginBindingXlargeImpl;
import com.talbevel.app.ui.databinding.TalbevelCommonTeacherAttendanceListBindingImpl;
import com.talbevel.app.ui.databinding.TalbevelCommunityListBindingImpl;
import com.talbevel.app.ui.databinding.TalbevelConferenceListBindingImpl;
import com.talbevel.app.ui.databinding.TalbevelEdcoachLoginBindingImpl;
import com.talbevel.app.ui.databinding.TalbevelGroupLoginBindingImpl;
import com.talbevel.app.ui.databinding.TalbevelKidsDashboardBindingImpl;
import com.talbevel.app.ui.databinding.TalbevelRecordingListBindingImpl;
import com.talbevel.app.ui.databinding.TalbevelSportFragmentBindingImpl;
import com.talbevel.app.ui.databinding.TalbevelSportFragmentSpinnerListBindingImpl;
import com.talbevel.app.ui.databinding.TalbevelSportFragmentSpinnerTimeListBindingImpl;
import com.talbevel.app.ui.databinding.MemberItemBindingImpl;
import com.talbevel.app.ui.databinding.MergedCourseListBindingImpl;
import com.talbevel.app.ui.databinding.MergedCourseListItemBindingImpl;
import com.talbevel.app.ui.databinding.QuizAssignTabScreenBindingImpl;
import com.talbevel.app.ui.databinding.RecListItemBindingImpl;
import com.talbevel.app.ui.databinding.RowItemFilterBindingImpl;
import com.talbevel.app.ui.databinding.SessionDetailNavigatorBindingImpl;
import com.talbevel.app.ui.databinding.SessionViewNavigatorBindingImpl;
import com.talbevel.app.ui.databinding.SportListItemBindingImpl;
import com.talbevel.app.ui.databinding.SubsSessionDetailNavigatorBindingImpl;
import com.talbevel.app.ui.databinding.TimetableDashboardItemBindingImpl;
import com.talbevel.app.ui.databinding.TopicRowMergedBindingImpl;
import com.talbevel.app.ui.databinding.TopicRowMergedKidsBindingImpl;
import com.talbevel.app.ui.databinding.UniversityListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout handled here appears in three places that must agree: a LAYOUT_ constant with its
 * case in getDataBinder, an entry in INTERNAL_LAYOUT_ID_LOOKUP, and one InnerLayoutIdLookup key
 * for each tag that the case accepts. If a layout is added to only some of these, getDataBinder
 * returns null for it, or getLayoutId returns 0 for its tag, or a tag known to getLayoutId is
 * rejected with IllegalArgumentException.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The LAYOUT_ values run from 1 to 49, and each is used once. They start at 1 because
   * SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder reads 0 as a layout
   * this mapper does not own.
   */
  public static final int LAYOUT_ACTIVITYNOTIFICATION = 1;

  public static final int LAYOUT_ACTIVITYNOTIFICATIONADAPTER = 2;

  /**
   * This constant is declared before LAYOUT_APPOINTMENTLIST but carries the higher number, and
   * declaration order has no effect. What counts is that the value is unique among the LAYOUT_
   * constants, because two case labels with the same value will not compile.
   */
  public static final int LAYOUT_APPOINTMENTADAPTER = 4;

  public static final int LAYOUT_APPOINTMENTLIST = 3;

  public static final int LAYOUT_APPOINTMENTSUBADAPTER = 5;

  public static final int LAYOUT_COMMLISTITEM = 6;

  public static final int LAYOUT_COMMUNITYDETAIL = 7;

  public static final int LAYOUT_COMMUNITYDETAILNAVIGATOR = 8;

  /**
   * Here too the value 10 is declared ahead of 9. The matching case in getDataBinder builds
   * MemberItemBindingImpl, so the binding class for community_memberadapter cannot be found by
   * deriving a class name from the layout name.
   */
  public static final int LAYOUT_COMMUNITYMEMBERADAPTER = 10;

  public static final int LAYOUT_COMMUNITYMEMBERDETAIL = 9;

  public static final int LAYOUT_COMMUNITYMEMBERLIST = 11;

  public static final int LAYOUT_COMMUNITYVIEWNAVIGATOR = 12;

  public static final int LAYOUT_CONFLISTITEM = 13;

  public static final int LAYOUT_CONFERENCEVIEWNAVIGATOR = 14;

  public static final int LAYOUT_COURSELISTITEM = 15;

  public static final int LAYOUT_COURSELISTITEMKIDS = 16;

  public static final int LAYOUT_CREATEAPPOINTMENT = 17;

  public static final int LAYOUT_FRAGMENTMELIMUOFFLINEREGISTRATIONPAGE = 18;

  public static final int LAYOUT_FRAGMENTMELIMUSPORTFRAGMENTLIST = 19;

  public static final int LAYOUT_GENERALLAYOUT = 20;

  public static final int LAYOUT_INFOITEM = 21;

  public static final int LAYOUT_KIDSMERGEDCOURSELIST = 22;

  public static final int LAYOUT_KIDSMERGEDCOURSELISTCOPY = 23;

  public static final int LAYOUT_LIVECLASSESRECORDINGSEPRATORITEM = 24;

  public static final int LAYOUT_MELIMUCOMFILTER = 25;

  public static final int LAYOUT_MELIMUCOMMONLOGIN = 26;

  public static final int LAYOUT_MELIMUCOMMONTEACHERATTENDANCELIST = 27;

  public static final int LAYOUT_MELIMUCOMMUNITYLIST = 28;

  public static final int LAYOUT_MELIMUCONFERENCELIST = 29;

  public static final int LAYOUT_MELIMUEDCOACHLOGIN = 30;

  public static final int LAYOUT_MELIMUGROUPLOGIN = 31;

  public static final int LAYOUT_MELIMUKIDSDASHBOARD = 32;

  public static final int LAYOUT_MELIMURECORDINGLIST = 33;

  public static final int LAYOUT_MELIMUSPORTFRAGMENT = 34;

  public static final int LAYOUT_MELIMUSPORTFRAGMENTSPINNERLIST = 35;

  public static final int LAYOUT_MELIMUSPORTFRAGMENTSPINNERTIMELIST = 36;

  public static final int LAYOUT_MERGEDCOURSELIST = 37;

  public static final int LAYOUT_MERGEDCOURSELISTITEM = 38;

  public static final int LAYOUT_QUIZASSIGNTABSCREEN = 39;

  public static final int LAYOUT_RECLISTITEM = 40;

  public static final int LAYOUT_ROWITEMFILTER = 41;

  public static final int LAYOUT_SESSIONDETAILNAVIGATOR = 42;

  public static final int LAYOUT_SESSIONVIEWNAVIGATOR = 43;

  public static final int LAYOUT_SPORTLISTITEM = 44;

  public static final int LAYOUT_SUBSSESSIONDETAILNAVIGATOR = 45;

  public static final int LAYOUT_TIMETABLEDASHBOARDITEM = 46;

  public static final int LAYOUT_TOPICROWMERGED = 47;

  public static final int LAYOUT_TOPICROWMERGEDKIDS = 48;

  public static final int LAYOUT_UNIVERSITYLISTITEM = 49;

  /**
   * Maps a layout resource id to its LAYOUT_ constant. The capacity of 49 equals the 49 puts
   * below, one for each constant. The keys are R.layout values, so this table holds the real
   * resource ids once the class is loaded.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(49);

  static {
    // Each put pairs one R.layout id with its constant. If an id is left out here, getDataBinder
    // returns null for that layout even though a case for it exists in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activitynotificationadapter, LAYOUT_ACTIVITYNOTIFICATIONADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appointment_list, LAYOUT_APPOINTMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appointmentadapter, LAYOUT_APPOINTMENTADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appointmentsubadapter, LAYOUT_APPOINTMENTSUBADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comm_list_item, LAYOUT_COMMLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.community_detail, LAYOUT_COMMUNITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.community_detail_navigator, LAYOUT_COMMUNITYDETAILNAVIGATOR);
    // The order of the puts does not matter: community_memberadapter, mapped to 10, is put before
    // community_member_detail, mapped to 9, and both still look up correctly.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.community_memberadapter, LAYOUT_COMMUNITYMEMBERADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.community_member_detail, LAYOUT_COMMUNITYMEMBERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.community_memberlist, LAYOUT_COMMUNITYMEMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.community_view_navigator, LAYOUT_COMMUNITYVIEWNAVIGATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conf_list_item, LAYOUT_CONFLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conference_view_navigator, LAYOUT_CONFERENCEVIEWNAVIGATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_list_item, LAYOUT_COURSELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_list_item_kids, LAYOUT_COURSELISTITEMKIDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_appointment, LAYOUT_CREATEAPPOINTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_talbevel_offline_registration_page, LAYOUT_FRAGMENTMELIMUOFFLINEREGISTRATIONPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_talbevel_sport_fragment_list, LAYOUT_FRAGMENTMELIMUSPORTFRAGMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.general_layout, LAYOUT_GENERALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.info_item, LAYOUT_INFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kids_merged_course_list, LAYOUT_KIDSMERGEDCOURSELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kids_merged_course_list_copy, LAYOUT_KIDSMERGEDCOURSELISTCOPY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_classes_recording_seprator_item, LAYOUT_LIVECLASSESRECORDINGSEPRATORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_com_filter, LAYOUT_MELIMUCOMFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_common_login, LAYOUT_MELIMUCOMMONLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_common_teacher_attendance_list, LAYOUT_MELIMUCOMMONTEACHERATTENDANCELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_community_list, LAYOUT_MELIMUCOMMUNITYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_conference_list, LAYOUT_MELIMUCONFERENCELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_edcoach_login, LAYOUT_MELIMUEDCOACHLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_group_login, LAYOUT_MELIMUGROUPLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_kids_dashboard, LAYOUT_MELIMUKIDSDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_recording_list, LAYOUT_MELIMURECORDINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_sport_fragment, LAYOUT_MELIMUSPORTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_sport_fragment_spinner_list, LAYOUT_MELIMUSPORTFRAGMENTSPINNERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_sport_fragment_spinner_time_list, LAYOUT_MELIMUSPORTFRAGMENTSPINNERTIMELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.merged_course_list, LAYOUT_MERGEDCOURSELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.merged_course_list_item, LAYOUT_MERGEDCOURSELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quiz_assign_tab_screen, LAYOUT_QUIZASSIGNTABSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rec_list_item, LAYOUT_RECLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_filter, LAYOUT_ROWITEMFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.session_detail_navigator, LAYOUT_SESSIONDETAILNAVIGATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.session_view_navigator, LAYOUT_SESSIONVIEWNAVIGATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sport_list_item, LAYOUT_SPORTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subs_session_detail_navigator, LAYOUT_SUBSSESSIONDETAILNAVIGATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_dashboard_item, LAYOUT_TIMETABLEDASHBOARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.topic_row_merged, LAYOUT_TOPICROWMERGED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.topic_row_merged_kids, LAYOUT_TOPICROWMERGEDKIDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.university_list_item, LAYOUT_UNIVERSITYLISTITEM);
  }

  /**
   * Chooses the binding for one root view. layoutId must be an R.layout value. It is turned into a
   * LAYOUT_ constant, and the view's tag must then equal one of the strings accepted under that
   * constant, each written as directory/name_0. Example: R.layout.info_item gives 21; a tag of
   * "layout/info_item_0" then returns a new InfoItemBindingImpl, and any other non-null tag throws
   * IllegalArgumentException. A layout id missing from the table returns null without the tag ever
   * being read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key yields 0. Because the table stores only the values 1 to 49, the
    // greater-than-zero test below splits owned layouts from all others.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this mapper owns, so a view from an unknown layout may
      // have no tag without any error. For an owned layout, a null tag throws RuntimeException
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value from 1 to 49 has a case, and every case either returns or throws, so control
      // never falls out of the switch.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYNOTIFICATION: {
          // Calling equals on the literal lets the tag be any Object. A tag that is not a String
          // simply fails the match and reaches the throw below.
          if ("layout/activity_notification_0".equals(tag)) {
            return new ActivityNotificationBindingImpl(component, view);
          }
          // The exception message is built by passing the fixed prefix and the received tag to
          // AppHelper.concatObject. Every other case follows this same shape, each with its own
          // layout name.
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for activity_notification is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYNOTIFICATIONADAPTER: {
          if ("layout/activitynotificationadapter_0".equals(tag)) {
            return new ActivitynotificationadapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for activitynotificationadapter is invalid. Received: ", tag));
        }
        case  LAYOUT_APPOINTMENTLIST: {
          if ("layout/appointment_list_0".equals(tag)) {
            return new AppointmentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for appointment_list is invalid. Received: ", tag));
        }
        // This case carries the value 4 even though it follows the case for 3; switch cases may
        // appear in any order.
        case  LAYOUT_APPOINTMENTADAPTER: {
          if ("layout/appointmentadapter_0".equals(tag)) {
            return new AppointmentadapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for appointmentadapter is invalid. Received: ", tag));
        }
        case  LAYOUT_APPOINTMENTSUBADAPTER: {
          if ("layout/appointmentsubadapter_0".equals(tag)) {
            return new AppointmentsubadapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for appointmentsubadapter is invalid. Received: ", tag));
        }
        case  LAYOUT_COMMLISTITEM: {
          if ("layout/comm_list_item_0".equals(tag)) {
            return new CommListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for comm_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_COMMUNITYDETAIL: {
          if ("layout/community_detail_0".equals(tag)) {
            return new CommunityDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for community_detail is invalid. Received: ", tag));
        }
        case  LAYOUT_COMMUNITYDETAILNAVIGATOR: {
          if ("layout/community_detail_navigator_0".equals(tag)) {
            return new CommunityDetailNavigatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for community_detail_navigator is invalid. Received: ", tag));
        }
        case  LAYOUT_COMMUNITYMEMBERADAPTER: {
          if ("layout/community_memberadapter_0".equals(tag)) {
            // The class built here is MemberItemBindingImpl, not a class named after
            // community_memberadapter.
            return new MemberItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for community_memberadapter is invalid. Received: ", tag));
        }
        case  LAYOUT_COMMUNITYMEMBERDETAIL: {
          if ("layout/community_member_detail_0".equals(tag)) {
            return new CommunityMemberDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for community_member_detail is invalid. Received: ", tag));
        }
        case  LAYOUT_COMMUNITYMEMBERLIST: {
          if ("layout/community_memberlist_0".equals(tag)) {
            return new CommunityMemberlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for community_memberlist is invalid. Received: ", tag));
        }
        case  LAYOUT_COMMUNITYVIEWNAVIGATOR: {
          if ("layout/community_view_navigator_0".equals(tag)) {
            return new CommunityViewNavigatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for community_view_navigator is invalid. Received: ", tag));
        }
        case  LAYOUT_CONFLISTITEM: {
          if ("layout/conf_list_item_0".equals(tag)) {
            return new ConfListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for conf_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_CONFERENCEVIEWNAVIGATOR: {
          if ("layout/conference_view_navigator_0".equals(tag)) {
            return new ConferenceViewNavigatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for conference_view_navigator is invalid. Received: ", tag));
        }
        case  LAYOUT_COURSELISTITEM: {
          if ("layout/course_list_item_0".equals(tag)) {
            return new CourseListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for course_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_COURSELISTITEMKIDS: {
          if ("layout/course_list_item_kids_0".equals(tag)) {
            return new CourseListItemKidsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for course_list_item_kids is invalid. Received: ", tag));
        }
        case  LAYOUT_CREATEAPPOINTMENT: {
          if ("layout/create_appointment_0".equals(tag)) {
            return new CreateAppointmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for create_appointment is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTMELIMUOFFLINEREGISTRATIONPAGE: {
          if ("layout/fragment_talbevel_offline_registration_page_0".equals(tag)) {
            return new FragmentTalbevelOfflineRegistrationPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for fragment_talbevel_offline_registration_page is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTMELIMUSPORTFRAGMENTLIST: {
          if ("layout/fragment_talbevel_sport_fragment_list_0".equals(tag)) {
            return new FragmentTalbevelSportFragmentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for fragment_talbevel_sport_fragment_list is invalid. Received: ", tag));
        }
        case  LAYOUT_GENERALLAYOUT: {
          if ("layout/general_layout_0".equals(tag)) {
            return new GeneralLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for general_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_INFOITEM: {
          if ("layout/info_item_0".equals(tag)) {
            return new InfoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for info_item is invalid. Received: ", tag));
        }
        // Two tags are accepted for kids_merged_course_list. The xlarge tag is tested first and
        // builds KidsMergedCourseListBindingXlargeImpl; the plain layout tag builds
        // KidsMergedCourseListBindingImpl. Both tests need an exact match, so at most one can
        // succeed and their order does not change the result. A tag such as
        // "layout-large/kids_merged_course_list_0" matches neither and throws.
        case  LAYOUT_KIDSMERGEDCOURSELIST: {
          if ("layout-xlarge/kids_merged_course_list_0".equals(tag)) {
            return new KidsMergedCourseListBindingXlargeImpl(component, view);
          }
          if ("layout/kids_merged_course_list_0".equals(tag)) {
            return new KidsMergedCourseListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for kids_merged_course_list is invalid. Received: ", tag));
        }
        // kids_merged_course_list_copy is a separate layout with its own constant, 23. Since
        // equals needs the whole string, a kids_merged_course_list tag never lands here, and a tag
        // from this layout never lands in case 22.
        case  LAYOUT_KIDSMERGEDCOURSELISTCOPY: {
          if ("layout/kids_merged_course_list_copy_0".equals(tag)) {
            return new KidsMergedCourseListCopyBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for kids_merged_course_list_copy is invalid. Received: ", tag));
        }
        case  LAYOUT_LIVECLASSESRECORDINGSEPRATORITEM: {
          if ("layout/live_classes_recording_seprator_item_0".equals(tag)) {
            return new LiveClassesRecordingSepratorItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for live_classes_recording_seprator_item is invalid. Received: ", tag));
        }
        case  LAYOUT_MELIMUCOMFILTER: {
          if ("layout/talbevel_com_filter_0".equals(tag)) {
            return new TalbevelComFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for talbevel_com_filter is invalid. Received: ", tag));
        }
        // Three variants of the login layout share one id: default, xlarge and sw564dp-v17. The
        // tag alone picks among TalbevelCommonLoginBindingImpl, the Xlarge class and the Sw564dpV17
        // class. A tag from any other directory lands on the exception below.
        case  LAYOUT_MELIMUCOMMONLOGIN: {
          if ("layout/talbevel_common_login_0".equals(tag)) {
            return new TalbevelCommonLoginBindingImpl(component, view);
          }
          if ("layout-xlarge/talbevel_common_login_0".equals(tag)) {
            return new TalbevelCommonLoginBindingXlargeImpl(component, view);
          }
          if ("layout-sw564dp-v17/talbevel_common_login_0".equals(tag)) {
            return new TalbevelCommonLoginBindingSw564dpV17Impl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for talbevel_common_login is invalid. Received: ", tag));
        }
        case  LAYOUT_MELIMUCOMMONTEACHERATTENDANCELIST: {
          if ("layout/talbevel_common_teacher_attendance_list_0".equals(tag)) {
            return new TalbevelCommonTeacherAttendanceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for talbevel_common_teacher_attendance_list is invalid. Received: ", tag));
        }
        case  LAYOUT_MELIMUCOMMUNITYLIST: {
          if ("layout/talbevel_community_list_0".equals(tag)) {
            return new TalbevelCommunityListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for talbevel_community_list is invalid. Received: ", tag));
        }
        case  LAYOUT_MELIMUCONFERENCELIST: {
          if ("layout/talbevel_conference_list_0".equals(tag)) {
            return new TalbevelConferenceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for talbevel_conference_list is invalid. Received: ", tag));
        }
        case  LAYOUT_MELIMUEDCOACHLOGIN: {
          if ("layout/talbevel_edcoach_login_0".equals(tag)) {
            return new TalbevelEdcoachLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for talbevel_edcoach_login is invalid. Received: ", tag));
        }
        case  LAYOUT_MELIMUGROUPLOGIN: {
          if ("layout/talbevel_group_login_0".equals(tag)) {
            return new TalbevelGroupLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for talbevel_group_login is invalid. Received: ", tag));
        }
        case  LAYOUT_MELIMUKIDSDASHBOARD: {
          if ("layout/talbevel_kids_dashboard_0".equals(tag)) {
            return new TalbevelKidsDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for talbevel_kids_dashboard is invalid. Received: ", tag));
        }
        case  LAYOUT_MELIMURECORDINGLIST: {
          if ("layout/talbevel_recording_list_0".equals(tag)) {
            return new TalbevelRecordingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for talbevel_recording_list is invalid. Received: ", tag));
        }
        // talbevel_sport_fragment, talbevel_sport_fragment_spinner_list and
        // talbevel_sport_fragment_spinner_time_list are three layouts with three constants, 34 to
        // 36. Each tag must match its own layout name in full, so a tag carrying the shared prefix
        // alone matches none of them.
        case  LAYOUT_MELIMUSPORTFRAGMENT: {
          if ("layout/talbevel_sport_fragment_0".equals(tag)) {
            return new TalbevelSportFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for talbevel_sport_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_MELIMUSPORTFRAGMENTSPINNERLIST: {
          if ("layout/talbevel_sport_fragment_spinner_list_0".equals(tag)) {
            return new TalbevelSportFragmentSpinnerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for talbevel_sport_fragment_spinner_list is invalid. Received: ", tag));
        }
        case  LAYOUT_MELIMUSPORTFRAGMENTSPINNERTIMELIST: {
          if ("layout/talbevel_sport_fragment_spinner_time_list_0".equals(tag)) {
            return new TalbevelSportFragmentSpinnerTimeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for talbevel_sport_fragment_spinner_time_list is invalid. Received: ", tag));
        }
        // merged_course_list (37) and merged_course_list_item (38) are separate layouts. Only a
        // whole-string match counts, so the shorter name's tag is never accepted by the longer
        // name's case, and the reverse holds too.
        case  LAYOUT_MERGEDCOURSELIST: {
          if ("layout/merged_course_list_0".equals(tag)) {
            return new MergedCourseListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for merged_course_list is invalid. Received: ", tag));
        }
        case  LAYOUT_MERGEDCOURSELISTITEM: {
          if ("layout/merged_course_list_item_0".equals(tag)) {
            return new MergedCourseListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for merged_course_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_QUIZASSIGNTABSCREEN: {
          if ("layout/quiz_assign_tab_screen_0".equals(tag)) {
            return new QuizAssignTabScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for quiz_assign_tab_screen is invalid. Received: ", tag));
        }
        case  LAYOUT_RECLISTITEM: {
          if ("layout/rec_list_item_0".equals(tag)) {
            return new RecListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for rec_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_ROWITEMFILTER: {
          if ("layout/row_item_filter_0".equals(tag)) {
            return new RowItemFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for row_item_filter is invalid. Received: ", tag));
        }
        case  LAYOUT_SESSIONDETAILNAVIGATOR: {
          if ("layout/session_detail_navigator_0".equals(tag)) {
            return new SessionDetailNavigatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for session_detail_navigator is invalid. Received: ", tag));
        }
        case  LAYOUT_SESSIONVIEWNAVIGATOR: {
          if ("layout/session_view_navigator_0".equals(tag)) {
            return new SessionViewNavigatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for session_view_navigator is invalid. Received: ", tag));
        }
        case  LAYOUT_SPORTLISTITEM: {
          if ("layout/sport_list_item_0".equals(tag)) {
            return new SportListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for sport_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_SUBSSESSIONDETAILNAVIGATOR: {
          if ("layout/subs_session_detail_navigator_0".equals(tag)) {
            return new SubsSessionDetailNavigatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for subs_session_detail_navigator is invalid. Received: ", tag));
        }
        case  LAYOUT_TIMETABLEDASHBOARDITEM: {
          if ("layout/timetable_dashboard_item_0".equals(tag)) {
            return new TimetableDashboardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for timetable_dashboard_item is invalid. Received: ", tag));
        }
        // topic_row_merged (47) and topic_row_merged_kids (48) follow the same rule: each case
        // accepts only its own tag, and each builds its own binding class.
        case  LAYOUT_TOPICROWMERGED: {
          if ("layout/topic_row_merged_0".equals(tag)) {
            return new TopicRowMergedBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for topic_row_merged is invalid. Received: ", tag));
        }
        case  LAYOUT_TOPICROWMERGEDKIDS: {
          if ("layout/topic_row_merged_kids_0".equals(tag)) {
            return new TopicRowMergedKidsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for topic_row_merged_kids is invalid. Received: ", tag));
        }
        // This is the last case, value 49. A new layout needs the next value, 50, plus a put in
        // INTERNAL_LAYOUT_ID_LOOKUP, a case here and a key in InnerLayoutIdLookup for each of its
        // tags.
        case  LAYOUT_UNIVERSITYLISTITEM: {
          if ("layout/university_list_item_0".equals(tag)) {
            return new UniversityListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(AppHelper.concatObject("The tag for university_list_item is invalid. Received: ", tag));
        }
      }
    }
    // Reached only when the lookup returned 0, since every case returns or throws. Callers get
    // null for any layout outside this mapper.
    return null;
  }

  /**
   * Overload that takes several root views. A null or empty array returns null before any lookup.
   * For a layout in INTERNAL_LAYOUT_ID_LOOKUP, the first view must carry a tag, and a missing tag
   * throws RuntimeException. This method constructs no binding: every path that does not throw
   * returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the other entries in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both for unknown layouts and for owned layouts whose first view has a tag.
    return null;
  }

  /**
   * Reverse lookup from a view tag to the layout resource id. A null tag or an unknown tag gives
   * 0, the same "not found" value used elsewhere. Several tags can map to one id: both
   * kids_merged_course_list variants and all three talbevel_common_login variants do.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key, and none is stored, so a lookup would also give 0. The early
    // return just skips the map.
    if (tag == null) {
      return 0;
    }
    // Keys are the exact tag strings, with case and directory included, so "layout/Info_item_0"
    // misses and gives 0. Example: "layout-sw564dp-v17/talbevel_common_login_0" returns
    // R.layout.talbevel_common_login.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only when it is present; unboxing a null result directly would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable id to its name through InnerBrLookup. Only ids 0 to 42 are held, and
   * SparseArray.get returns null for any other id, so callers must handle a null name. Example: 26
   * returns "loginViewModel" and 0 returns "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a fresh list on each call holding two newly constructed mappers: the base adapters
   * mapper from the androidx data binding library and the mapper in com.talbevel.app.uilib. The
   * capacity of 2 matches the two adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Fully qualified names are needed here because both classes share the simple name
    // DataBinderMapperImpl with this class, and an import would clash with it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.talbevel.app.uilib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id-to-name table for binding variables. It holds 43 entries with keys 0 through 42, which
   * matches the capacity of 43.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(43);

    static {
      // Key 0 is "_all", and the other ids count up from 1 with no gaps, so a new name takes the
      // next free key, 43.
      sKeys.put(0, "_all");
      sKeys.put(1, "UserList");
      sKeys.put(2, "appList");
      sKeys.put(3, "appListAdapter");
      sKeys.put(4, "appObj");
      sKeys.put(5, "appSubAdapter");
      sKeys.put(6, "appmodelObj");
      sKeys.put(7, "classObj");
      sKeys.put(8, "community");
      sKeys.put(9, "communityFilterViewModel");
      sKeys.put(10, "communityListAdapter");
      sKeys.put(11, "communityViewModel");
      sKeys.put(12, "conference");
      sKeys.put(13, "conferenceListAdapter");
      sKeys.put(14, "conferenceViewModel");
      sKeys.put(15, "course");
      sKeys.put(16, "courseListModel");
      sKeys.put(17, "dashboardviewModel");
      sKeys.put(18, "dataModel");
      // "datamodel" here and "dataModel" at 18 differ only in letter case and are separate
      // entries. convertBrIdToString returns whichever spelling belongs to the id it is given.
      sKeys.put(19, "datamodel");
      sKeys.put(20, "date");
      sKeys.put(21, "detailObj");
      sKeys.put(22, "handler");
      sKeys.put(23, "header");
      sKeys.put(24, "isLoading");
      sKeys.put(25, "listener");
      sKeys.put(26, "loginViewModel");
      sKeys.put(27, "mainViewModel");
      sKeys.put(28, "talbevelSportFragmentSpinnerViewModel");
      sKeys.put(29, "memberListAdapter");
      sKeys.put(30, "memberObj");
      sKeys.put(31, "model");
      sKeys.put(32, "myRecordingViewModel");
      sKeys.put(33, "recording");
      sKeys.put(34, "recordingListAdapter");
      sKeys.put(35, "sampleviewmodel");
      sKeys.put(36, "sticky");
      sKeys.put(37, "student");
      sKeys.put(38, "universityListModel");
      sKeys.put(39, "vm");
      sKeys.put(40, "wallList");
      sKeys.put(41, "wallListAdapter");
      sKeys.put(42, "wallObj");
    }
  }

  /**
   * Tag-to-resource table used by getLayoutId. It has 52 entries: 49 layouts, plus 1 extra for the
   * xlarge kids_merged_course_list and 2 extra for the xlarge and sw564dp-v17 talbevel_common_login.
   * The capacity of 52 matches that count.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(52);

    static {
      // Each key is the tag string that getDataBinder compares for the same layout. The value is
      // the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps back to a LAYOUT_ constant, so
      // getLayoutId followed by getDataBinder takes a tag all the way to its binding class.
      sKeys.put("layout/activity_notification_0", R.layout.activity_notification);
      sKeys.put("layout/activitynotificationadapter_0", R.layout.activitynotificationadapter);
      sKeys.put("layout/appointment_list_0", R.layout.appointment_list);
      sKeys.put("layout/appointmentadapter_0", R.layout.appointmentadapter);
      sKeys.put("layout/appointmentsubadapter_0", R.layout.appointmentsubadapter);
      sKeys.put("layout/comm_list_item_0", R.layout.comm_list_item);
      sKeys.put("layout/community_detail_0", R.layout.community_detail);
      sKeys.put("layout/community_detail_navigator_0", R.layout.community_detail_navigator);
      sKeys.put("layout/community_member_detail_0", R.layout.community_member_detail);
      // This put comes after community_member_detail here but before it in
      // INTERNAL_LAYOUT_ID_LOOKUP; neither table depends on order.
      sKeys.put("layout/community_memberadapter_0", R.layout.community_memberadapter);
      sKeys.put("layout/community_memberlist_0", R.layout.community_memberlist);
      sKeys.put("layout/community_view_navigator_0", R.layout.community_view_navigator);
      sKeys.put("layout/conf_list_item_0", R.layout.conf_list_item);
      sKeys.put("layout/conference_view_navigator_0", R.layout.conference_view_navigator);
      sKeys.put("layout/course_list_item_0", R.layout.course_list_item);
      sKeys.put("layout/course_list_item_kids_0", R.layout.course_list_item_kids);
      sKeys.put("layout/create_appointment_0", R.layout.create_appointment);
      sKeys.put("layout/fragment_talbevel_offline_registration_page_0", R.layout.fragment_talbevel_offline_registration_page);
      sKeys.put("layout/fragment_talbevel_sport_fragment_list_0", R.layout.fragment_talbevel_sport_fragment_list);
      sKeys.put("layout/general_layout_0", R.layout.general_layout);
      sKeys.put("layout/info_item_0", R.layout.info_item);
      // Both kids_merged_course_list keys store the same id, so getLayoutId cannot tell the xlarge
      // tag from the plain one. getDataBinder makes that choice from the tag itself.
      sKeys.put("layout-xlarge/kids_merged_course_list_0", R.layout.kids_merged_course_list);
      sKeys.put("layout/kids_merged_course_list_0", R.layout.kids_merged_course_list);
      sKeys.put("layout/kids_merged_course_list_copy_0", R.layout.kids_merged_course_list_copy);
      sKeys.put("layout/live_classes_recording_seprator_item_0", R.layout.live_classes_recording_seprator_item);
      sKeys.put("layout/talbevel_com_filter_0", R.layout.talbevel_com_filter);
      sKeys.put("layout/talbevel_common_login_0", R.layout.talbevel_common_login);
      // The three login tags all point to R.layout.talbevel_common_login. The key string must match
      // the case label in getDataBinder exactly, or the tag is known here but rejected there.
      sKeys.put("layout-xlarge/talbevel_common_login_0", R.layout.talbevel_common_login);
      sKeys.put("layout-sw564dp-v17/talbevel_common_login_0", R.layout.talbevel_common_login);
      sKeys.put("layout/talbevel_common_teacher_attendance_list_0", R.layout.talbevel_common_teacher_attendance_list);
      sKeys.put("layout/talbevel_community_list_0", R.layout.talbevel_community_list);
      sKeys.put("layout/talbevel_conference_list_0", R.layout.talbevel_conference_list);
      sKeys.put("layout/talbevel_edcoach_login_0", R.layout.talbevel_edcoach_login);
      sKeys.put("layout/talbevel_group_login_0", R.layout.talbevel_group_login);
      sKeys.put("layout/talbevel_kids_dashboard_0", R.layout.talbevel_kids_dashboard);
      sKeys.put("layout/talbevel_recording_list_0", R.layout.talbevel_recording_list);
      sKeys.put("layout/talbevel_sport_fragment_0", R.layout.talbevel_sport_fragment);
      sKeys.put("layout/talbevel_sport_fragment_spinner_list_0", R.layout.talbevel_sport_fragment_spinner_list);
      sKeys.put("layout/talbevel_sport_fragment_spinner_time_list_0", R.layout.talbevel_sport_fragment_spinner_time_list);
      sKeys.put("layout/merged_course_list_0", R.layout.merged_course_list);
      sKeys.put("layout/merged_course_list_item_0", R.layout.merged_course_list_item);
      sKeys.put("layout/quiz_assign_tab_screen_0", R.layout.quiz_assign_tab_screen);
      sKeys.put("layout/rec_list_item_0", R.layout.rec_list_item);
      sKeys.put("layout/row_item_filter_0", R.layout.row_item_filter);
      sKeys.put("layout/session_detail_navigator_0", R.layout.session_detail_navigator);
      sKeys.put("layout/session_view_navigator_0", R.layout.session_view_navigator);
      sKeys.put("layout/sport_list_item_0", R.layout.sport_list_item);
      sKeys.put("layout/subs_session_detail_navigator_0", R.layout.subs_session_detail_navigator);
      sKeys.put("layout/timetable_dashboard_item_0", R.layout.timetable_dashboard_item);
      sKeys.put("layout/topic_row_merged_0", R.layout.topic_row_merged);
      sKeys.put("layout/topic_row_merged_kids_0", R.layout.topic_row_merged_kids);
      // After this last put the table holds 52 keys, and within this class it is read only by
      // getLayoutId.
      sKeys.put("layout/university_list_item_0", R.layout.university_list_item);
    }
  }
}
