/*
 * Shows a list of surveys in a RecyclerView, where each survey is an ArrayList of strings read by
 * fixed column index. onCreateViewHolder inflates one row layout and wraps it in a
 * SurveyViewHolder, which looks up the child views once. onBindViewHolder then reads the row at
 * the given position, fills the texts, picks icons and visibility, and attaches click listeners
 * that carry this adapter and that row's values. The holder constructor also writes the adapter's
 * lockLayout and startDateText fields, so each newly created holder overwrites them.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelper;

import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.SurveyEntity;
import com.talbevel.app.uilib.TalbevelSiteSurveyActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class SurveyListAdapter extends RecyclerView.Adapter {

	public TalbevelSiteSurveyActivity activity;

	public Context context;
	public int viewMode;
	public LinearLayout lockLayout;
	public String courseSurveyTypeId;
	public View infoLayout;
	public CustomAnimatedTextView startDateText;
	public ArrayList<ArrayList<String>> surveyRows;
	/**
	 * Starts empty and is never filled by the constructor, so archive icons stay hidden unless a
	 * caller adds survey ids here before binding.
	 */
	public ArrayList<String> archivedSurveyIds = new ArrayList<String>();
	/**
	 * Only read to log its size when archivedSurveyIds is null.
	 */
	public ArrayList<ArrayList<String>> archiSurvList;

	public String surveyFilter;

	public SurveyListAdapter(TalbevelSiteSurveyActivity talbevelSiteSurveyActivity_,
							 LinearLayout infoLayout_, ArrayList<ArrayList<String>> surveyRows_,
							 Context this_, int surveyMode_, ArrayList<ArrayList<String>> archiSurvList_,
							 boolean firstLoad_,String surveyFilter, ArrayList<ArrayList<String>> repeatsurveyList) {
		this.activity = talbevelSiteSurveyActivity_;
		// This value is replaced whenever a SurveyViewHolder is created, because the inner holder
		// assigns the same field.
		this.lockLayout = infoLayout_;
		this.surveyRows = surveyRows_;
		this.context = this_;
		this.viewMode = surveyMode_;
		this.archiSurvList = archiSurvList_;
		this.surveyFilter = surveyFilter;
	}

	@Override
	public int getItemCount() {

		// A null row list is shown as an empty list rather than failing.
		return surveyRows == null ? 0 : surveyRows.size();
	}

	@SuppressLint("NewApi")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder surveyView1, int position) {

		// The cast holds because onCreateViewHolder only ever returns SurveyViewHolder instances.
		final SurveyViewHolder surveyView = (SurveyViewHolder) surveyView1;
		String startDateTime = "";
		String endDateTime = "";
		// Columns used below: 0 id, 2 name, 3 start time, 4 end time, 5 type text, 8 value passed
		// to the review listener, 10 lock status, 11 submitted value; every row must have at least
		// 12 entries.
		surveyView.mainLayout.setTag(surveyRows.get(position).get(5));
		surveyView.mainLayout.setId(position);
		String surId = surveyRows.get(position).get(0);

		String sesscourId = surveyRows.get(position).get(8);

		String surveyTypeValue = surveyRows.get(position).get(7);

		String surveyTypeField = surveyRows.get(position).get(9);
		final String type = surveyTypeField;
		final String lockStatus = surveyRows.get(position).get(10);
		String submittedValue = surveyRows.get(position).get(11);
		surveyView.lockText.setBackgroundColor(Color.TRANSPARENT);

		boolean isuserSubmitted = false;

		SurveyEntity surveyEntity = new SurveyEntity(surId, context);
		// A failed lookup counts as not submitted, which keeps the green button hidden.
		try {
			isuserSubmitted = surveyEntity.isSurveyResponseAvailable();
		} catch (Exception e) {
			e.printStackTrace();
			isuserSubmitted = false;
		}

		// Example: lock status "FALSE" with type "Questionnaire" gets lock_btn; lock status
		// "true", or any other type, gets next_arrow.
		if (lockStatus != null && lockStatus.equalsIgnoreCase("false")) {
			if (surveyTypeField != null && !surveyTypeField.equals("") && surveyTypeField.equalsIgnoreCase("questionnaire")) {
				surveyView.nextArrowButton.setBackground(context.getResources().getDrawable(R.drawable.lock_btn));

			} else {
				surveyView.nextArrowButton.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));

			}


		} else
			surveyView.nextArrowButton.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
		// When the package check passes, the green button is hidden even for submitted surveys.
		if (ApplicationUtil.checkApplicationPackage(context)) {
			surveyView.greenButton.setVisibility(View.GONE);
		} else {
			if (isuserSubmitted) {
				surveyView.greenButton.setVisibility(View.VISIBLE);
			} else {
				surveyView.greenButton.setVisibility(View.GONE);
			}
		}

		AppHelper.printlnConcat("Survey Id is----->", surId, System.out);
		String surveyName = surveyRows.get(position).get(2);

		// Parsed outside the try block, so a non-numeric start or end column throws out of
		// onBindViewHolder.
		long startdate = Long.parseLong(surveyRows.get(position).get(3));

		try {

			// If formatting throws, startDateTime keeps its initial empty string.
			startDateTime = ApplicationUtil.selectedDeviceTimeZone(context, startdate);
		} catch (Exception e2) {
			e2.printStackTrace();
			ApplicationUtil.loggerInfo(e2);
		}
		if (startDateTime == null || startDateTime.equals("")) {
			AppHelper.printlnConcat("total event list function value is blank--->", startDateTime, System.out);
			startDateTime = "";
		}
		long enddate = Long.parseLong(surveyRows.get(position).get(4));
		try {
			endDateTime = ApplicationUtil.selectedDeviceTimeZone(context, enddate);
		} catch (Exception e) {

			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}

		if (endDateTime == null || endDateTime.equals("")) {
			AppHelper.printlnConcat("total event list function value is blank--->", endDateTime, System.out);
			endDateTime = "";
		}

		surveyView.surveyName.setText(surveyRows.get(position).get(2));

		surveyView.surveyType.setText(surveyRows.get(position).get(5));
		// The start date goes to the start view inside the holder being bound.
		((CustomAnimatedTextView) surveyView.itemView.findViewById(R.id.surveystart)).setText(startDateTime);
		String startMac = surveyRows.get(position).get(3);
		String endMac = surveyRows.get(position).get(4);
		String taskType = surveyRows.get(position).get(5);
		// An end time of "0" means the survey has no end date
		if (endMac.trim().equals("0")) {

			surveyView.surveyEnd.setText(context.getResources().getString(R.string.UNLIMITED));

		} else {

			surveyView.surveyEnd.setText(endDateTime);
		}

		// For Deleting survey from the listing
		ApplicationUtil.getCurrentUnixTime();
		// When the list is null, the icon's visibility is not set here, so a recycled row keeps
		// whatever the last binding left.
		if (archivedSurveyIds != null) {
			if (archivedSurveyIds.contains(surId)) {

				surveyView.archiveIcon.setVisibility(View.VISIBLE);

				AppHelper.printlnConcat("survey archive image is  visible survey id--->", surId, System.out);
				// The delete listener is attached only to rows whose id is in archivedSurveyIds.
				surveyView.archiveIcon.setOnClickListener(new SurveyDeleteListener(SurveyListAdapter.this, surId));
			} else {
				surveyView.archiveIcon.setVisibility(View.GONE);
			}

		} else {

			StringBuilder strBuilder = AppHelper.newStringBuilderOf("survey archive  list is empty");
			AppHelper.appendListSizeAndPrint(archiSurvList, strBuilder, System.out);


		}
		// Listeners receive the values read during this binding, and each binding replaces the
		// listeners from any earlier row the recycled holder showed.
		surveyView.mainLayout.setOnClickListener(new SiteSurveyClickListener(this, surveyView, surId, endMac, surveyName, startDateTime, endDateTime, lockStatus, type, submittedValue));
		// The lock layout inside the holder being bound gets a listener that flips that holder.
		surveyView.itemView.findViewById(R.id.locklayout).setOnClickListener(new FlipOnClickListener(this, surveyView));
		surveyView.greenButton.setOnClickListener(new SurveyReviewClickListener(SurveyListAdapter.this, surId, surveyName, startDateTime, endDateTime, sesscourId));

	}

	/**
	 * Inner, not static, so it can assign the enclosing adapter's lockLayout and startDateText
	 * while looking up its own views.
	 */
	public class SurveyViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout mainLayout;

		public CustomAnimatedImageButton nextArrowButton;
		public CustomAnimatedImageButton archiveIcon;
		public CustomAnimatedImageButton greenButton;
		public ViewSwitcher profileSwitcher;
		public WebView lockText;
		public CustomAnimatedTextView surveyName;
		public CustomAnimatedTextView surveyType;
		public CustomAnimatedTextView surveyEnd;

		public SurveyViewHolder(View view) {
			super(view);
			mainLayout = (LinearLayout) view.findViewById(R.id.surveylistrowmainlinear);
			lockLayout = (LinearLayout) view.findViewById(R.id.locklayout);
			archiveIcon = (CustomAnimatedImageButton) view.findViewById(R.id.archiveicon);
			greenButton = (CustomAnimatedImageButton) view.findViewById(R.id.greenbtnid);
			profileSwitcher = (ViewSwitcher) view.findViewById(R.id.profileSwitcher);
			CustomAnimatedImageButton lockBtn = (CustomAnimatedImageButton) view.findViewById(R.id.lockbtn);
			// The view is looked up as CommonWebView but kept as a WebView; its background is made
			// transparent here and again on every bind.
			lockText = (CommonWebView) view.findViewById(R.id.locktext);
			lockText.setBackgroundColor(Color.TRANSPARENT);
			nextArrowButton = (CustomAnimatedImageButton) view.findViewById(R.id.nextarrowbtn);
			surveyName = (CustomAnimatedTextView) view.findViewById(R.id.surveyname);
			surveyType = (CustomAnimatedTextView) view.findViewById(R.id.surveytype);
			startDateText = (CustomAnimatedTextView) view.findViewById(R.id.surveystart);
			surveyEnd = (CustomAnimatedTextView) view.findViewById(R.id.surveyend);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {

		// attachToRoot is false because RecyclerView attaches the row itself; the second method
		// argument is not read, so every row uses this one layout.
		View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.talbevel_survey_listrownew, parent, false);
		SurveyViewHolder sVH = new SurveyViewHolder(layoutView);
		return sVH;
	}

}
