/*
 * Shows the recordings of one course, or of all courses, and plays a chosen one in a draggable
 * video panel. onAttach caches the context, the host's GetSelected callback and the shared toolbar
 * and drawers from ApplicationUtil, so it must run before onCreateView and onResume use them.
 * onResume builds a RecordingLoader for the course named in the arguments or picked in the right
 * drawer, then observes its recordings list and pushes each change into the data binding.
 * onVideoPlay builds a local file path or a token URL and opens a VideoPlayerFragment in the
 * panel. Pause, detach, back, opening the left drawer and closing the panel each remove that
 * player again.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.RecordingLoader;
import app.helper.AppHelper;
import app.listener.DraggableToFragmentListener;
import app.model.Recording;
import app.ui.RightNavigationCourseListAdapter;
import app.main.core.ui.CustomDrawerToggle;
import app.ui.RecordingListAdapter;

import com.google.android.exoplayer.framework.MelimuAudioVideoSampleSource;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.dragableview.DraggablePanel;
import com.talbevel.app.interfaces.IOnVideoPlay;
import com.talbevel.app.ui.databinding.TalbevelRecordingListBinding;
import com.talbevel.app.uilib.ListDivider;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.VideoPlayerFragment;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements IOnVideoPlay so the recording list can hand a chosen item to onVideoPlay. backHandler
 * and the panel fields are state shared between playback, back handling and the lifecycle methods.
 */
public class TalbevelMyRecordingListFragment extends TalbevelModuleSearchImplActivity implements IOnVideoPlay
{
	/**
	 * Set in onCreateView. The observer callbacks drive its isLoading and myRecordingViewModel
	 * variables.
	 */
	public TalbevelRecordingListBinding mBinding;
	/**
	 * Replaced on every resume and on every right drawer click. The binding shows whichever loader
	 * was last passed to observeViewModel.
	 */
	public RecordingLoader myRecordingViewModel;
	public Context context;
	public LinearLayoutManager mLayoutManager;
	public CustomAnimatedTextView conferenceliststatus;
	public RecyclerView conferenceListView;
	public TalbevelProgressDialog talbevelProgressDialog;
	/**
	 * Null until a recording is first played; each later playback replaces it with a new player
	 * fragment.
	 */
	public VideoPlayerFragment placeFragment = null;
	/**
	 * The loader whose recordings list currently holds recordingsCallback. It is kept so the
	 * callback can be detached before another loader is observed.
	 */
	private RecordingLoader observedLoader;
	private ObservableList.OnListChangedCallback<ObservableList<Recording>> recordingsCallback;

	/**
	 * Set when back minimizes a maximized player. isBackTrue consumes it once, so that press only
	 * minimizes.
	 */
	public boolean backHandler = false;
	public DraggablePanel draggablePanel;

	public Handler progressHandler;
	/**
	 * Read from the parameter bundle in onCreate; it is false when the key is absent.
	 */
	public boolean online;


	/**
	 * Rows of the right drawer course list. Index 1 of each row holds the course server id that
	 * makeSelectionRightDrawer compares and the click listener parses.
	 */
	public ArrayList<ArrayList<String>> newArrayListArrayList;

	public DrawerLayout drawer;

	/**
	 * The right drawer row checked on resume. It keeps its value across resumes, except that a
	 * missing parameter bundle resets it to 0.
	 */
	public int listSelectedPostion;

	public CustomDrawerToggle myCustomToggleListener;
	public DrawerLayout contentDrawerLayout;
	public ListView listView;

	public SimpleAlphaAnimatedTextView topHeaderText;

	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

	/**
	 * The list starts empty, so makeSelectionRightDrawer finds nothing until onResume copies in
	 * the drawer's courses.
	 */
	public TalbevelMyRecordingListFragment()
	{
		// Required empty public constructor
		this.newArrayListArrayList = new ArrayList<>();
	}

	/**
	 * Stores the name under "fragmentname" and the parameters under "parameters", the two keys
	 * onCreate reads back.
	 */
	public static TalbevelMyRecordingListFragment newInstance(String fragmentName, Bundle parameters) {
		TalbevelMyRecordingListFragment fragment = new TalbevelMyRecordingListFragment();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragmentName);
		args.putBundle("parameters", parameters);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
		{
			fragmnetName = getArguments().getString("fragmentname");
			bundle = getArguments().getBundle("parameters");
			// With no nested parameters bundle, the arguments themselves act as the parameter
			// bundle. Keys such as "online" and "liveClassCourseServerId" can therefore sit at
			// either level.
			if(bundle == null){
				bundle = getArguments();
			}
			if (bundle != null)
			{
				online = bundle.getBoolean("online");
			}
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned root to the
		// container itself.
		mBinding = DataBindingUtil.inflate(inflater, R.layout.talbevel_recording_list, container, false);
		View view = mBinding.getRoot();
		draggablePanel = mBinding.draggablePanel;
		setUpView();
		return view;
	}

	private void setUpView()
	{
		// Uses the context cached in onAttach, so onAttach must already have run.
		mBinding.listrecording.addItemDecoration(new ListDivider(context));
	}


	@Override
	public void onDestroy()
	{
		super.onDestroy();    
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		// A null fragment manager throws here. That, like any other failure during the removal, is
		// only logged by the catch.
		try {
			// The player fragment is removed only when the panel has a view, that is, after a
			// recording has been played.
			if (draggablePanel != null && draggablePanel.getDraggableView() != null) {
				FragmentManager fragmentmgr = draggablePanel.getFragmentManager();
				if (fragmentmgr == null) {
					throw null;
				}
				FragmentTransaction fragmenttransaction = fragmentmgr.beginTransaction();
				fragmenttransaction.remove(placeFragment);
				fragmenttransaction.commit();
			}
		}
		catch (Exception e)
		{
			ApplicationUtil.loggerInfo(e);
		}
	}


	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}


	@Override
	public void onPause()
	{
		super.onPause();
		// Runs the same player removal as onDetach on every pause, but here no catch surrounds it.
		if (draggablePanel != null && draggablePanel.getDraggableView() != null) {
			FragmentManager fragmentmgr = draggablePanel.getFragmentManager();
			if (fragmentmgr == null) {
				throw null;
			}
			FragmentTransaction fragmenttransaction = fragmentmgr.beginTransaction();
			fragmenttransaction.remove(placeFragment);
			fragmenttransaction.commit();
		}

		// instanceof is already false for a null adapter. The adapter's running task, if any, is
		// cancelled with interruption allowed.
		if (mBinding.listrecording.getAdapter() != null && mBinding.listrecording.getAdapter() instanceof RecordingListAdapter)
		{
			AsyncTask myTask = ((RecordingListAdapter) mBinding.listrecording.getAdapter()).task;
			if (myTask != null)
				myTask.cancel(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Any failure below, from a missing drawer view to a wrong adapter type, skips the rest of
		// the setup and is only logged.
		try {
			NavigationView navigationViewRight = contentDrawerLayout.findViewById(R.id.nav_view_right);
			listView = navigationViewRight.findViewById(R.id.course_list_view);

		getSelected.getSelectedFragmentName(179, false);

		 topHeaderText = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
		// The header text is the shared module label stored under "myrecording".
		topHeaderText.setText((CharSequence) ModuleLabelSingleton.getModuleLabelHashMap().get("myrecording"));

		 sendAnalyticEventDataFireBase("My Recording",
				 "Left Menu"
				 ,"View Module"
				 ,"My Recording"
				 ,"view_screen"
		 );
		 CustomAnimatedImageButton searchButton = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
		 searchButton.setVisibility(View.VISIBLE);

		 // The course list is read from the right drawer's adapter before makeSelectionRightDrawer
		 // runs, which searches this list; if the adapter is not a RightNavigationCourseListAdapter the cast
		 // throws and the rest of onResume is skipped by the catch.
		 newArrayListArrayList = ((RightNavigationCourseListAdapter) listView.getAdapter()).courses;

		if (bundle != null)
		{
			// An empty id is treated like a missing one and leaves listSelectedPostion unchanged.
			if (bundle.getString("liveClassCourseServerId") != null && !bundle.getString("liveClassCourseServerId").isEmpty())
			{
				makeSelectionRightDrawer(bundle.getString("liveClassCourseServerId"));
			}

			// A bundle without "liveClassCourseServerId" (the drawer's) lists every course ("-1"),
			// as a missing bundle does; only a missing bundle resets the selection to the first row.
			myRecordingViewModel = new RecordingLoader(bundle.getString("liveClassCourseServerId", "-1"));
		}
		else
		{

			listSelectedPostion = 0;
			myRecordingViewModel = new RecordingLoader("-1");

		}

		// Attaches to the new loader and drops the callback from the previous loader.
		observeViewModel(myRecordingViewModel);

		 // Checks the row found by makeSelectionRightDrawer, or the row kept from an earlier click
		 // or resume.
		 listView.setItemChecked(listSelectedPostion,true);
		 listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			 @Override
			 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				 listSelectedPostion = position;
				 contentDrawerLayout.closeDrawers();
				 ArrayList<String> stringArrayList = (ArrayList<String>) parent.getItemAtPosition(position);
				 // The id goes through parseInt and back to a string, while the loader gets the
				 // raw text. For example, "042" is stored as the selected course "42", but the
				 // loader receives "042". Text that is not a number throws here.
				 int courseID = Integer.parseInt(stringArrayList.get(1));
				 ApplicationUtil.getInstance().setCourseSelected(String.valueOf(courseID));
				 myRecordingViewModel = new RecordingLoader(stringArrayList.get(1));
				 observeViewModel(myRecordingViewModel);
			 }
		 });
		}
		catch (Exception e){
			ApplicationUtil.loggerInfo(e);
		}
	}

	// OBSERVE THE VIEWMODEL

	private void observeViewModel(RecordingLoader viewModel) {
		// Detaching the old callback stops a previous loader from overwriting the binding after
		// the user switches course.
		if (observedLoader != null && recordingsCallback != null) {
			observedLoader.recordings.removeOnListChangedCallback(recordingsCallback);
		}
		observedLoader = viewModel;
		// Every callback rebinds the same loader, so the layout rereads the whole list. Only
		// insertion also clears the loading flag.
		recordingsCallback = new ObservableList.OnListChangedCallback<ObservableList<Recording>>() {
			@Override
			public void onChanged(ObservableList<Recording> recordingViewModels) {
				printLog.log("item changed", "conference list");
				mBinding.setMyRecordingViewModel(viewModel);
			}

			@Override
			public void onItemRangeChanged(ObservableList<Recording> sender, int positionStart, int itemCount) {
				printLog.log("item range changed", "conference list");
				mBinding.setMyRecordingViewModel(viewModel);
			}

			@Override
			public void onItemRangeInserted(ObservableList<Recording> sender, int positionStart, int itemCount) {
				printLog.log("item inserted", "conference list");
				mBinding.setIsLoading(false);
				mBinding.setMyRecordingViewModel(viewModel);
			}

			@Override
			public void onItemRangeMoved(ObservableList<Recording> sender, int fromPosition, int toPosition, int itemCount) {
				printLog.log("item ranged moved changed", "conference list");
				mBinding.setMyRecordingViewModel(viewModel);
			}

			@Override
			public void onItemRangeRemoved(ObservableList<Recording> sender, int positionStart, int itemCount) {
				printLog.log("item range removed changed", "conference list");
				mBinding.setMyRecordingViewModel(viewModel);
			}
		};
		viewModel.recordings.addOnListChangedCallback(recordingsCallback);
		// The loader starts in its constructor: rows it added, or the empty result it reported, before this listener
		// was attached are shown here.
		if (!viewModel.recordings.isEmpty() || viewModel.empty) {
			mBinding.setIsLoading(false);
			mBinding.setMyRecordingViewModel(viewModel);
		}

	}

	/**
	 * Builds a new VideoPlayerFragment from the given source bundle and makes it the panel's top
	 * fragment. It wires panel gestures to fullscreen changes and player teardown, then maximizes,
	 * so each playback opens at full size. The panel falls back to the binding's view when the
	 * left drawer handler has cleared the field.
	 */
	private void initializeDraggablePanel(Bundle savedInstanceState){
		if (draggablePanel == null) draggablePanel = mBinding.draggablePanel;
		// The panel keeps the activity's fragment manager, and every removal path reads it back
		// through getFragmentManager.
		draggablePanel.setFragmentManager(getActivity().getSupportFragmentManager());
		placeFragment = VideoPlayerFragment.newInstance("FROMded", savedInstanceState);
		draggablePanel.setTopFragment(placeFragment);
		ActivityContext.getSelectedFragmentName(80, false);

		draggablePanel.setDraggableToFragmentListner(new DraggableToFragmentListener() {
			@Override
			public void onMaximize() {
				if (placeFragment != null) {
					placeFragment.onMaximizeDraggable();
					// Maximizing hides the toolbar and system bars, and minimizing shows them
					// again.
					setFullscreen(getActivity());
				}
			}


			@Override
			public void onMinimize() {
				if (placeFragment != null) {
					placeFragment.onMinimizeDraggable();
					exitFullscreen(getActivity());
				}
			}


			@Override
			public void onLeftClose() {
				if (placeFragment != null) {
					placeFragment.onLeftClose();
				}

				// The player is removed only when the panel is minimized. In either case
				// removeAllViews then empties the panel.
				if (draggablePanel != null && draggablePanel.getDraggableView() != null && draggablePanel.isMinimized()) {
					FragmentManager fragmentmgr = draggablePanel.getFragmentManager();
					if (fragmentmgr == null) {
						throw null;
					}
					FragmentTransaction fragmenttransaction = fragmentmgr.beginTransaction();
					fragmenttransaction.remove(placeFragment);
					fragmenttransaction.commit();
				}
				ActivityContext.getSelectedFragmentName(179, false);
				if (draggablePanel != null) {
					draggablePanel.removeAllViews();
				}

			}

			@Override
			public void onRightClose() {
				if (placeFragment != null) {
					placeFragment.onRightClose();
				}

				if (draggablePanel != null && draggablePanel.getDraggableView() != null && draggablePanel.isMinimized()) {
					FragmentManager fragmentmgr = draggablePanel.getFragmentManager();
					if (fragmentmgr == null) {
						throw null;
					}
					FragmentTransaction fragmenttransaction = fragmentmgr.beginTransaction();
					fragmenttransaction.remove(placeFragment);
					fragmenttransaction.commit();

				}
				ActivityContext.getSelectedFragmentName(179, false);
				if (draggablePanel != null) {
					draggablePanel.removeAllViews();
				}
			}


		});

        // Passing true resolves references, so the scale factors are read from dimension resources
        // as floats.
        TypedValue myTypedValue = new TypedValue();
        getResources().getValue(R.dimen.x_scale_factor, myTypedValue, true);
        float x_scale = myTypedValue.getFloat();

        TypedValue myTypedValue2 = new TypedValue();
        getResources().getValue(R.dimen.y_scale_factor, myTypedValue2, true);
        float y_scale = myTypedValue2.getFloat();
        draggablePanel.setXScaleFactor(x_scale);
		draggablePanel.setYScaleFactor(y_scale);

		// One dimension sets both the right and the bottom margin of the minimized player.
		draggablePanel.setTopFragmentMarginRight(getResources().getDimensionPixelSize(R.dimen.top_fragment_margin));
		draggablePanel.setTopFragmentMarginBottom(getResources().getDimensionPixelSize(R.dimen.top_fragment_margin));

		draggablePanel.setClickToMaximizeEnabled(true);
		// A tap maximizes a minimized panel but never minimizes it. onBackPressedFragment is where
		// back minimizes it.
		draggablePanel.setClickToMinimizeEnabled(false);
		draggablePanel.initializeView();
		placeFragment.setDraggablePanel(draggablePanel);
		draggablePanel.setVisibility(View.VISIBLE);
		draggablePanel.draggableView.maximize();
	}

	@Override
	public void onVideoPlay(String fileName, String contentUrl, boolean yesLocal)
	{

		// yesLocal plays a downloaded file from the app's LiveClass folder; otherwise contentUrl
		// is streamed.
		if (yesLocal)
		{
			 sendAnalyticEventDataFireBase("My Recording",
					"",
					"", "Played Downloaded Recording"
					,"action_performed"
			);
			String str = ApplicationUtil.getInternalStoragePath();
			// For example, with fileName "a.mp4" the path ends in FOLDER_NAME, then "content",
			// then "LiveClass", then "a.mp4", joined by File.separator.
			str += File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "LiveClass" ;
			str = AppHelper.appendTwoAndString(new StringBuilder(str), File.separator, fileName);
			MelimuAudioVideoSampleSource talbevelSampleSource = new MelimuAudioVideoSampleSource();
			talbevelSampleSource.videoSource = str;
			Bundle bundle = new Bundle();
			 bundle.putSerializable("SAMPLE_SOURCE", talbevelSampleSource);
			 bundle.putBoolean("FROM_MESSAGE", true);
			 initializeDraggablePanel(bundle);
		} else {
            sendAnalyticEventDataFireBase("My Recording",
                    "",
                    "", "Recording Played Online"
                    ,"action_performed"
                    );
            if (ApplicationUtil.checkInternetConn(context)) {
                // The token is appended with "&", so contentUrl is expected to carry a query
                // already. For example, "…?id=5" becomes "…?id=5&token=" followed by the access
                // token.
                String sampleUrl = AppHelper.builderOf(contentUrl, "&token=").append(ApplicationUtil.accessToken).toString();
                MelimuAudioVideoSampleSource talbevelSampleSource = new MelimuAudioVideoSampleSource();
                talbevelSampleSource.videoSource = sampleUrl;
                Bundle bundle = new Bundle();
                bundle.putSerializable("SAMPLE_SOURCE", talbevelSampleSource);
                bundle.putBoolean("FROM_MESSAGE", true);
				initializeDraggablePanel(bundle);
            } else {
                // Offline and without a local copy, only an alert is shown and no panel is
                // created.
                ApplicationUtil.showAlertDialog(context, context.getString(R.string.settings_dialog_msg)).show();
            }
        }

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		 // Important argument for preserve fragment on rotation
		setRetainInstance(true);
	}

	/**
	 * Shows the shared toolbar again and clears all system UI flags, which undoes setFullscreen.
	 */
	public void exitFullscreen(Activity activity) {
		ApplicationUtil.getInstance().getToolBar().setVisibility(View.VISIBLE);
		View decorView = activity.getWindow().getDecorView();
		int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
		decorView.setSystemUiVisibility(uiOptions);
	}



	public void setFullscreen(Activity activity) {
		ApplicationUtil.getInstance().getToolBar().setVisibility(View.GONE);
		// 5894: sticky immersive fullscreen with hidden navigation, 1028: plain fullscreen
		AppHelper.applySystemUiFlags(activity, isImmersiveAvailable() ? 5894 : 1028);
	}

	@Override
	public boolean onBackPressedFragment() {
		// Fullscreen is always left first, even when this back press then closes the screen.
		exitFullscreen(getActivity());
		// Back on a maximized player only minimizes it, and sets backHandler so isBackTrue
		// swallows this press.
		if(draggablePanel != null && draggablePanel.getDraggableView() != null && draggablePanel.isMaximized()) {
			draggablePanel.draggableView.minimize();
			backHandler = true;
			return false;
		}

		// On a minimized player, back removes the player and then falls through to the default
		// back handling.
		if (draggablePanel != null && draggablePanel.getDraggableView() != null && draggablePanel.isMinimized()) {
			FragmentManager fragmentmgr = draggablePanel.getFragmentManager();
			if (fragmentmgr == null) {
				throw null;
			}
			FragmentTransaction fragmenttransaction = fragmentmgr.beginTransaction();
			fragmenttransaction.remove(placeFragment);
			fragmenttransaction.commit();
		}


		return super.onBackPressedFragment();

	}

	@Override
	public boolean isBackTrue()
	{
		// Returns false once after a minimize and resets the flag, so the next back press gets the
		// default behaviour.
		if (this.backHandler == true)
		{
			this.backHandler=false;
			return false;
		}
		else
		{
			return super.isBackTrue();
		}
	}


	public void makeSelectionRightDrawer(String courseServerId)
	{

		// Scans every row and keeps the last match, so duplicate ids select the last one; with no
		// match the earlier position stays. For example, ids "7", "9", "7" with courseServerId "7"
		// give position 2.
		for (int i = 0; i < newArrayListArrayList.size() ; i++)
		{
			Log.e("newArrayListArrayList", newArrayListArrayList.get(i).toString());
			if (newArrayListArrayList.get(i).get(1).equals(courseServerId))
			{
				listSelectedPostion = i;
			}
		}

	}





	/**
	 * Always true, so setFullscreen always takes the immersive branch.
	 */
	public static boolean isImmersiveAvailable() {
		return true;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		// The cast needs the host activity to implement GetSelected; otherwise attaching throws
		// ClassCastException.
		this.getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
		// These shared views come from the ApplicationUtil singleton, so the host must set them up
		// before this fragment attaches.
		contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
		myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
		toolbar = ApplicationUtil.getInstance().getToolBar();
		drawer = ApplicationUtil.getInstance().getDrawer();

	}

	@Override
	public void onLeftDrawerClicked(boolean open) {
		// Opening the left drawer removes any player; closing the drawer does nothing.
		if (open) {
			if (draggablePanel != null) {
				if (draggablePanel.getDraggableView() != null) {
					FragmentManager fragmentmgr = draggablePanel.getFragmentManager();
					if (fragmentmgr == null) {
						throw null;
					}
					FragmentTransaction fragmenttransaction = fragmentmgr.beginTransaction();
					fragmenttransaction.remove(placeFragment);
					fragmenttransaction.commit();
					// Clearing the panel reference makes later pause, back and close paths skip
					// player teardown until a recording is played again.
					draggablePanel = null;
				}
			}
		}
	}





}
