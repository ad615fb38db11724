/*
 * Static helpers that each do one small step a caller would otherwise write inline: joining
 * strings and numbers, building Bundles, maps, ContentValues and Intents, finding views and
 * resources, and passing built text to a logger, print stream, text view or web view. The class
 * has no fields, so the helpers keep no state of their own. Shared state is reached through
 * ApplicationUtil.getInstance(), the application context and the ActivityRegistry,
 * ActionDispatcher and SyncEventManager singletons. Many helpers append to a StringBuilder or
 * StringBuffer the caller passes in, so that buffer keeps the added text after the call. The
 * helpers after the alias comment only forward to earlier ones.
 */
package app.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.CourseSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.ui.TalbevelSubmitAssignmentDetailActivity;
import com.talbevel.app.ui.TalbevelTopicContentActivity;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationUtil;
import com.microsoft.identity.common.internal.logging.Logger;

import app.log.AppLogger;
import app.notification.ActionDispatcher;
import app.notification.ActivityRegistry;
import app.notify.NotificationMessage;
import app.view.SizeProvider;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.logging.Log;
import org.apache.poi.ss.formula.eval.ValueEval;
import org.apache.poi.util.HexDump;
import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

public class AppHelper {
    /**
     * Returns nothing; the caller reads the result from builder. A null argument is appended as
     * the four characters "null" rather than throwing.
     */
    public static void appendThree(StringBuilder builder, String s1, String s2, String s3) {
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
    }

    /**
     * Uses a new StringBuffer on each call, so nothing is shared between calls. For example, "a",
     * "b", "c" gives "abc", and a null part becomes "null".
     */
    public static String joinThree(String s1, String s2, String s3) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(s1).append(s2).append(s3);
        return buffer.toString();
    }

    /**
     * Hands the message passed as the fourth argument to ActionDispatcher.getInstance().dispatch.
     */
    public static void sendNotificationMessage(NotificationMessage notificationMessage,
                                                 SNSDataDTO snsDataDTO, Context context, NotificationMessage notificationMessage1){
        notificationMessage.setMesssageData(snsDataDTO, context);
        ActionDispatcher.getInstance().dispatch(notificationMessage1);
    }

    /**
     * The logged text is the whole builder, including anything already in it. For example, a
     * builder holding "id=" with "7" and ";" logs "id=7;", and the builder keeps that text.
     */
    public static void logVerboseAppended(StringBuilder builder, String text, String suffix, String tag) {
        builder.append(text);
        builder.append(suffix);
        Logger.verbose(builder.toString(), tag);
    }

    /**
     * String concatenation turns a null part into "null", so "a", null, "c" gives "anullc".
     */
    public static String joinStrings3(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Sets on the web view whether its scrollbars fade when not in use.
     */
    public static void setWebViewScrollbarFading(CommonWebView webView, boolean b) {
        webView.setScrollbarFadingEnabled(b);
        AnimationUtils animationUtils = new AnimationUtils();
    }

    /**
     * Logs the builder's whole content at warn level through the imported Logger, with tag as its
     * second argument; the builder keeps the appended text.
     */
    public static void logWarnAppended(StringBuilder builder, String s, String s1, String tag) {
        builder.append(s);
        builder.append(s1);
        Logger.warn(builder.toString(), tag);
    }

    /**
     * Left-to-right concatenation; a null part becomes "null".
     */
    public static String concat4(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    /**
     * The four parts go on in argument order after whatever the builder already holds.
     */
    public static void appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    /**
     * For example, "a", "b", "c", "d", "!" gives "abcd!".
     */
    public static String concat5(String first, String second, String third, String fourth, String suffix) {
        return first + second + third + fourth + suffix;
    }

    /**
     * Logs the builder's whole content, not just str, at log4j info level.
     */
    public static void appendAndLogInfo(StringBuilder builder, String str, org.apache.log4j.Logger log) {
        builder.append(str);
        log.info(builder.toString());
    }

    /**
     * The log line is str directly followed by companyCode, with no separator. The returned value
     * comes from ApplicationUtil.getActualString on Ctx, which has no link to the logged text.
     */
    public static String logInfoAndGetString(String str, String companyCode, org.apache.log4j.Logger log, String Ctx) {
        log.info(str + companyCode);
        return ApplicationUtil.getActualString(Ctx);
    }

    /**
     * Appends the list size as decimal digits and prints the full builder. For example, "count="
     * with a list of three items prints "count=3". A null list throws before anything is printed.
     */
    public static void appendListSizeAndPrint(ArrayList list, StringBuilder stringBuilder, PrintStream out) {
        stringBuilder.append(list.size());
        out.println(stringBuilder.toString());
    }

    /**
     * Returns a snapshot of the buffer; later appends to buffer do not change the returned string.
     */
    public static String appendTwoToBuffer(StringBuffer buffer, String first, String second) {
        buffer.append(first);
        buffer.append(second);
        return buffer.toString();
    }

    /**
     * JSONArray.length() is the number of elements, so "items: " with a three-element array logs
     * "items: 3".
     */
    public static void appendArrayLengthAndLog(JSONArray array, StringBuilder stringBuilder, org.apache.log4j.Logger log) {
        stringBuilder.append(array.length());
        log.info(stringBuilder.toString());
    }

    /**
     * For example, an empty builder with 5 and " min" returns "5 min". The number is written in
     * decimal with a leading minus sign for negatives.
     */
    public static String appendIntAndString(StringBuilder sb, int number, String text) {
        sb.append(number);
        sb.append(text);
        return sb.toString();
    }

    public static boolean isResourceStringEqual(Context context, int resId, String text) {
        // The comparison is case-insensitive and is called on text, so a null there
        // throws.
        return text.equalsIgnoreCase(context.getResources().getString(resId));
    }

    /**
     * For example, 1, "/", 3 on an empty builder returns "1/3".
     */
    public static String appendIntStringInt(StringBuilder builder, int first, String text, int second) {
        builder.append(first);
        builder.append(text);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Each call in the chain can fail: an intent without extras gives a null Bundle, and a missing
     * key gives a null string. Either one throws NullPointerException. The comparison is
     * case-sensitive and value may be null, in which case the result is false.
     */
    public static boolean isIntentExtraEqual(Home home, String key, String value) {
        return home.getIntent().getExtras().getString(key).equals(value);
    }

    /**
     * For example, 42L and " ms" give "42 ms" when the builder starts empty.
     */
    public static String appendLongAndString(StringBuilder stringBuilder, long n, String string) {
        stringBuilder.append(n);
        stringBuilder.append(string);
        return stringBuilder.toString();
    }

    /**
     * If key1 and key2 are equal, the Bundle keeps only the boolean, because the later put
     * replaces the earlier entry.
     */
    public static Bundle createStringBooleanBundle(String key1, String value1, String key2, boolean value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putBoolean(key2, value2);
        return bundle;
    }

    /**
     * For example, "size=", 1024L and " B" give "size=1024 B".
     */
    public static String appendStringLongString(StringBuilder sb, String prefix, long n, String suffix) {
        sb.append(prefix);
        sb.append(n);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * A relative path is resolved against the process working directory, and false also covers
     * paths that cannot be checked.
     */
    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * String.valueOf turns a null text into "null", so the length counts four characters instead
     * of throwing. For example, "abc" with 2 gives 5, and null with 0 gives 4.
     */
    public static int lengthPlusOffset(String text, int i) {
        return String.valueOf(text).length() + i;
    }

    /**
     * split treats delimiter as a regular expression and drops trailing empty strings. For
     * example, the tag "a,b," with "," gives ["a", "b"]. A view without a tag throws
     * NullPointerException on toString.
     */
    public static String[] splitLayoutTag(LinearLayout layout, String delimiter) {
        return layout.getTag().toString().split(delimiter);
    }

    public static String appendTwoAndString(StringBuilder stringBuilder, String s, String s1) {
        stringBuilder.append(s);
        stringBuilder.append(s1);
        return stringBuilder.toString();
    }

    /**
     * Builds a fresh Bundle on each call, so callers may change it freely.
     */
    public static Bundle createBooleanBundle(String key, boolean value) {
        Bundle bundle=new Bundle();
        bundle.putBoolean(key,value);
        return bundle;
    }

    public static String appendThreeAndBuild(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second );
        builder.append(third);
        return builder.toString();
    }

    /**
     * If key1 equals key2, only value2 remains.
     */
    public static Bundle createTwoBooleanBundle(String key1, boolean value1, String key2, boolean value2) {
        Bundle args = new Bundle();
        args.putBoolean(key1, value1);
        args.putBoolean(key2, value2);
        return args;
    }

    public static String appendFourAndBuild(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    /**
     * Returns a new, empty SpannableStringBuilder that has no link to the layout whose visibility
     * was just set.
     */
    public static SpannableStringBuilder setVisibilityAndCreateSpannable(LinearLayout layout, int visibility) {
        layout.setVisibility(visibility);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        return spannableStringBuilder;
    }

    /**
     * getName gives the fully qualified binary name, so a nested class shows as Outer$Inner.
     */
    public static String appendClassNameAndString(ValueEval value, StringBuilder buf, String s) {
        buf.append(value.getClass().getName());
        buf.append(s);
        return buf.toString();
    }

    /**
     * The return type is inferred from the caller's assignment, so a view of another class fails
     * with ClassCastException at the call site. An id not found in the toolbar gives null.
     */
    public static <T extends View> T findToolbarView(int id) {
        return ApplicationUtil.getInstance().getToolBar().findViewById(id);
    }

    /**
     * The position description comes from the parser's current state, so the text depends on how
     * far parsing has advanced.
     */
    public static String appendParserPosition(XmlPullParser xmlPullParser, StringBuilder stringBuilder, String suffix) {
        stringBuilder.append(xmlPullParser.getPositionDescription());
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    /**
     * Each lookup searches the subtree of the view found before it. If the outer or middle id is
     * missing, the next findViewById is called on null and throws NullPointerException.
     */
    public static View findNestedView3(View parent, int outerId, int middleId, int innerId) {
        return parent.findViewById(outerId)
                .findViewById(middleId).findViewById(innerId);
    }

    public static StringBuffer newStringBufferOf(String text) {
        return new StringBuffer().append(text);
    }

    /**
     * The layout is inflated with an inflater from parent's context, while root only decides
     * layout params and attachment.
     */
    public static View inflateView(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the returned view is root, not the inflated row.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    public static StringBuffer newStringBufferOfTwo(String first, String second) {
        return new StringBuffer().append(first).append(second);
    }

    /**
     * Returns View.VISIBLE, INVISIBLE or GONE of the inner view only. It does not tell whether
     * that view's ancestors hide it. A missing outer id throws NullPointerException.
     */
    public static int nestedVisibility(View parent, int outerId, int innerId) {
        return parent.findViewById(outerId).findViewById(innerId).getVisibility();
    }

    public static StringBuffer newStringBufferOfThree(String first, String second, String third) {
        return new StringBuffer().append(first).append(second).append(third);
    }

    /**
     * As with inflateView, parent only supplies the context; root and attachToRoot go unchanged to
     * DataBindingUtil.inflate.
     */
    public static ViewDataBinding inflateBinding(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return DataBindingUtil.inflate(layoutInflater, layout, root, attachToRoot);
    }

    /**
     * Order matters here: s goes onto source first, and the grown source is then copied into
     * target. The returned buffer is new and holds only initial, not either argument.
     */
    public static StringBuffer appendBuffers(StringBuffer source, String s, StringBuffer target, String initial) {
        source.append(s);
        target.append(source.toString());
        return new StringBuffer().append(initial);
    }

    /**
     * The message comes from ActivityRegistry.getInstance().getMessage, and the forNotification
     * flag is set on that returned object. A null result would throw here.
     */
    public static NotificationMessage getNotificationMessage(Class activityClass, boolean forNotification) {
        NotificationMessage notificationMessage = ActivityRegistry.getInstance().getMessage(activityClass);
        notificationMessage.setForNotification(forNotification);
        return notificationMessage;
    }

    public static StringBuilder newStringBuilderOfChar(char c) {
        return new StringBuilder().append(c);
    }

    /**
     * The row is deleted with the service's context, and the return value is the ApplicationUtil
     * singleton, not necessarily the util argument that did the deleting.
     */
    public static ApplicationUtil deleteRowFromTable(CourseSyncService service, ApplicationUtil util, String table, String condition) {
        util.deleteRowInTable(table, condition, service.getContext());
        return ApplicationUtil.getInstance();
    }

    /**
     * Logs first and second joined together, then returns the int sum. The sum wraps on overflow,
     * so Integer.MAX_VALUE plus 1 gives Integer.MIN_VALUE.
     */
    public static int logConcatAndSumInts(String first, String second, AppLogger logger, String tag, int i, int j) {
        logger.log(tag, first + second);
        return i + j;
    }

    public static ApplicationUtil logConcatenated(String s, String suffix, AppLogger logger, String tag) {
        logger.log(tag, s + suffix);
        return ApplicationUtil.getInstance();
    }

    public static StringBuilder newStringBuilderLongString(long n, String s) {
        return new StringBuilder().append(n).append(s);
    }

    /**
     * The println happens before the singleton is fetched, so the text is printed even if the
     * caller ignores the return value.
     */
    public static ApplicationUtil printConcatenated(String prefix, String suffix, PrintStream printStream) {
        printStream.println(prefix + suffix);
        return ApplicationUtil.getInstance();
    }

    /**
     * The logged message and the returned builder are independent. For example, message "start" is
     * logged while the builder holds first followed by second.
     */
    public static StringBuilder logAndBuildStringBuilder(AppLogger logger, String tag, String message, String first, String second) {
        logger.log(tag,message);
        return  new StringBuilder().append(first).append(second);
    }

    /**
     * Appends both strings before reading the list, so an index outside 0..size-1 throws
     * IndexOutOfBoundsException after the builder has already changed.
     */
    public static Object appendTwoAndGetItem(StringBuilder builder,
                                               String first, String second, ArrayList
                                                       list, int i) {
        builder.append(first);
        builder.append(second);
        return list.get(i);
    }

    /**
     * Adds every item of the query result to results in place, after any items already there. The
     * returned builder holds only text.
     */
    public static StringBuilder addQueryResultsAndBuild(ApplicationUtil instance, String query, Context context, ArrayList results,String text) {
        results.addAll(instance.selectListFromQuery(query,context));
        return new StringBuilder().append(text);
    }

    /**
     * Returns the exception without throwing it, so the caller must write throw for it to take
     * effect. The trace message goes to the log first either way.
     */
    public static RuntimeException traceAndNewRuntimeException(Log log, String traceMessage, String message) {
        log.trace(traceMessage);
        return new RuntimeException(message);
    }

    public static StringBuilder newStringBuilderOf(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * Float arithmetic: the difference is scaled, then shifted. For example, percentage 0.5,
     * endingHz 0.25, interval 4 and startingHz 1 give (0.5 - 0.25) * 4 + 1 = 2.0.
     */
    public static float interpolate(float percentage, float endingHz, float interval, float startingHz) {
        return (percentage -  endingHz) * interval + startingHz;
    }

    /**
     * Resolves through the application context, so the string follows the app-wide configuration
     * rather than any activity's.
     */
    public static String getAppString(int resId) {
        return ApplicationUtil.getApplicatioContext().getResources().getString(resId);
    }

    public static StringBuilder newStringBuilderThree(String prefix, int number, String suffix) {
        return new StringBuilder().append(prefix).append(number).append(suffix);
    }

    /**
     * Integer arithmetic. The multiply runs before the divide, so precision is kept until the one
     * truncating division. For example, 10*7/4+2 = 70/4+2 = 17+2 = 19. Dividing first would give
     * 7/4*10+2 = 12. A zero divisor throws ArithmeticException, and a product above the int
     * range wraps before the divide.
     */
    public static int scaleAndOffset(int factor, int value, int divisor, int offset) {
        return value * factor / divisor + offset;
    }

    /**
     * The int is the builder's initial capacity, not text. For example, capacity 16, "x" and 3 give
     * "x3".
     */
    public static String newSizedStringBuilder(int capacity, String text, int number) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(text).append(number);
        return builder.toString();
    }

    /**
     * For example, "(", 3, ",", 4 and ")" give "(3,4)".
     */
    public static StringBuilder newStringBuilderFive(String prefix, int first, String separator, int second, String suffix) {
        return new StringBuilder().append(prefix).append(first).append(separator).append(second).append(suffix);
    }

    /**
     * setAction replaces the action given to the constructor. For example, "A" then "B" leaves the
     * intent with action "B".
     */
    public static Intent createIntentWithAction(String initialAction, String action) {
        Intent intent = new Intent(initialAction);
        intent.setAction(action);
        return intent;

    }

    /**
     * For example, capacity 32 with "w=", 3, ",h=" and 4 gives "w=3,h=4"; the capacity adds no
     * text.
     */
    public static String newSizedStringBuilderFive(int capacity, String text1, int number1, String text2, int number2) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(text1).append(number1).append(text2).append(number2);
        return builder.toString();
    }

    public static StringBuilder newStringBuilderWithLong(String prefix, long n, String suffix) {
        return new StringBuilder().append(prefix).append(n).append(suffix);
    }

    /**
     * The service name goes into successList before the service is configured. setInput runs last,
     * after the name list, module type and context are set. CopyOnWriteArrayList lets other
     * threads read successList while it grows.
     */
    public static void registerNetworkService(INetworkService iNetworkService, CopyOnWriteArrayList successList, CopyOnWriteArrayList allServiceNameList, String moduleType, Context context) {
        successList.add(iNetworkService.getServiceName());
        iNetworkService.setTotalServiceNameList(allServiceNameList);
        iNetworkService.setModuleType(moduleType);
        iNetworkService.setContext(context);
        iNetworkService.setInput();
    }

    /**
     * Same as nestedVisibility with one more level; any missing id before the last throws
     * NullPointerException.
     */
    public static int nestedVisibilityThree(View parent, int outerId, int middleId, int innerId) {
        return parent.findViewById(outerId).findViewById(middleId).findViewById(innerId).getVisibility();
    }

    public static StringBuilder newStringBuilderTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * Reads the adapter's mContext field directly, so the drawable comes from that context's
     * resources.
     */
    public static void setAdapterBackground(TalbevelSubmitAssignmentDetailActivity.TalbevelSubmitAssignmentDetailAdapter adapter, int drawableId, ImageView imageView) {
        imageView.setBackgroundDrawable(adapter.mContext.getResources().getDrawable(drawableId));
    }

    /**
     * capacity only sizes the builder. The result holds just the three strings.
     */
    public static String newSizedStringBuilderThree(int capacity, String first, String second, String third) {
        StringBuilder builder=new StringBuilder(capacity);
        builder.append(first).append(second).append(third);
        return builder.toString();
    }

    public static StringBuilder newStringBuilderFromThree(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    /**
     * The drawable is loaded from the activity's resources with the given theme, so themed
     * attributes resolve against that theme.
     */
    public static void setImageFromActivity(TalbevelTopicContentActivity activity, int drawableId, Resources.Theme theme, ImageView imageView) {
        imageView.setImageDrawable(activity.getResources().getDrawable(drawableId, theme));
    }

    /**
     * For example, 10L and "s" give "10s".
     */
    public static String concatLongString(long n, String s) {
        return n + s;
    }

    public static StringBuilder newStringBuilderWithLongEnd(String first, String second, String third, long n) {
        return new StringBuilder().append(first).append(second)
                .append(third).append(n);
    }


    /**
     * Registers with a filter that matches only the one action, through the LocalBroadcastManager
     * passed in. The caller must unregister the same receiver on that manager later.
     */
    public static void registerReceiverWithAction(String action, LocalBroadcastManager instance, BroadcastReceiver receiver) {
        instance.registerReceiver(receiver, new IntentFilter(action));
    }

    /**
     * Resource lookup happens before the append, so an unknown resId throws
     * Resources.NotFoundException and leaves the builder unchanged.
     */
    public static String appendResourceString(Resources resources, int resId, StringBuilder stringBuilder) {
        stringBuilder.append(resources.getString(resId));
        return stringBuilder.toString();
    }

    /**
     * For example, a size of 10 with one header and two footers gives 13. The int sum wraps on
     * overflow.
     */
    public static int sumSizeWithOffsets(SizeProvider sizeProvider, int headerCount, int footerCount) {
        int total = sizeProvider.getSize()
                + headerCount + footerCount;
        return total;
    }

    /**
     * prefix + e uses the exception's toString, which is the class name plus the message if there
     * is one, not the stack trace.
     */
    public static void logExceptionMessage(String prefix, Exception e, AppLogger
            appLogger, String tag) {
        appLogger.log(tag,prefix + e);
    }

    /**
     * Each object is written through its toString, and a missing adapter or layout manager shows
     * as "null".
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder stringBuilder) {
        // The label RecyclerView's own (package-private) exceptionLabel() gives.
        stringBuilder.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter())
                .append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext()
        );
        return stringBuilder.toString();
    }

    public static StringBuilder newStringBuilderOfFive(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second)
                .append(third).append(fourth)
                .append(fifth);
    }

    public static void logConcatenatedTwo(String s, String suffix, AppLogger appLogger, String tag) {
        appLogger.log(tag, s + suffix);
    }

    /**
     * getSimpleName is empty for anonymous classes and has no package or outer-class prefix for
     * nested ones.
     */
    public static String getSimpleClassName(Class type) {
       new ArrayList<>();
       String simpleName= type.getSimpleName();
       return simpleName;
    }

    /**
     * The returned builder is new and empty; it has nothing to do with the map entry just stored.
     */
    public static StringBuilder putIntoMapNewBuilder(Map map, String key, String value) {
        map.put(key, value);
        StringBuilder stringBuilder = new StringBuilder();
        return stringBuilder;
    }

    public static void printlnConcat(String s, String suffix, PrintStream printStream) {
        printStream.println(s + suffix);
    }

    public static String appendSimpleClassName(Class type, StringBuilder stringBuilder, String suffix) {
        stringBuilder.append(type.getSimpleName());
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    /**
     * Puts run in order, so equal keys leave value2 in the map.
     */
    public static StringBuilder putTwoIntoMap(Map map, String key1, String value1, String key2, String value2) {
        map.put(key1, value1);
        map.put(key2, value2);
        StringBuilder stringBuilder = new StringBuilder();
        return stringBuilder;
    }

    public static void logInfoConcat(String s, String suffix, org.apache.log4j.Logger log) {
        log.info(s + suffix);
    }

    public static String concatStringInt(String s, int n) {
        return s + n;
    }

    /**
     * initCause returns Throwable, so callers must cast or throw it as a Throwable. The new error
     * has no cause before this call, so initCause is allowed here.
     */
    public static Throwable noClassDefError(ClassNotFoundException e) {
        return new NoClassDefFoundError().initCause(e);
    }

    public static void logWarnConcat(String s, String suffix, org.apache.log4j.Logger log) {
        log.warn(s + suffix);
    }

    /**
     * Keeps text from start up to length minus endTrim. For example, "[hello]" with endTrim 1 and
     * start 1 gives "hello". If start goes past the end index, substring throws
     * StringIndexOutOfBoundsException.
     */
    public static String substringTrimmed(String text, int endTrim, int start) {
        return text.substring(start, text.length() - endTrim);
    }

    public static ArrayList newArrayList() {
        new ArrayList<>();
        return new ArrayList();
    }

    /**
     * For example, 3, "x", 4 and "px" append "3x4px".
     */
    public static void appendMixedFive(StringBuilder builder, int first, String separator, int second, String suffix) {
        builder.append(first).append(separator).append(second).append(suffix);
    }

    public static String concatMixedThree(String prefix, int number, String suffix) {
        return prefix + number + suffix;
    }

    /**
     * Raw HashMap, so callers get unchecked warnings; newMap below builds the same entry with
     * String types.
     */
    public static HashMap newHashMapWithEntry(String key, String value) {
        HashMap hashMap = new HashMap();
        hashMap.put(key, value);
        return hashMap;
    }

    public static Bundle createStringBundle(String key, String value) {
        Bundle bundle=new Bundle();
        bundle.putString(key,value);
        return bundle;
    }

    public static String concatMixedFive(String prefix, int first, String separator, int second, String suffix) {
        return prefix + first + separator + second + suffix;
    }

    /**
     * The line is logged before parsing, so it appears even when the json text fails and
     * JSONException is thrown.
     */
    public static JSONArray logAndParseJsonArray(String s, String suffix, org.apache.log4j.Logger log, String json) throws JSONException {
        log.info(s + suffix);
        return new JSONArray(json);
    }

    public static void appendIntTwoStrings(StringBuilder builder, int n, String first, String second) {
        builder.append(n).append(first).append(second);
    }

    /**
     * trim removes leading and trailing characters up to and including space, so "  ab " counts 2
     * and a field of only spaces counts 0.
     */
    public static int trimmedTextLength(CustomEditText editText) {
        return editText.getText().toString().trim().length();
    }

    /**
     * Works on whatever view ApplicationUtil.getInstance().getFab() returns at call time.
     */
    public static void setFabVisibility(int visibility) {
        ApplicationUtil.getInstance().getFab().setVisibility(visibility);
    }

    public static void appendIntThreeStrings(StringBuilder stringBuilder, int n, String first, String second, String third) {
        stringBuilder.append(n).append(first).append(second).append(third);
    }

    public static String concatStringLong(String s, long n) {
        return s + n;
    }

    /**
     * The color is resolved through the application context, not the image view's own context.
     */
    public static void setImageColorFilter(int colorId, ImageView imageView) {
        imageView.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(colorId));
    }

    public static void appendLongTwoStrings(StringBuilder builder, long n, String first, String second) {
        builder.append(n).append(first).append(second);
    }

    public static String concatStringLongString(String prefix, long n, String suffix) {
        return prefix + n + suffix;
    }

    /**
     * Writes the hex text from HexDump.shortToHex, then the character, then the string, in that
     * order.
     */
    public static void appendHexShortAndChar(int value, StringBuffer out, char c, String s) {
       out.append(HexDump.shortToHex(value));
       out.append(c);
       out.append(s);
    }

    /**
     * Logs the whole builder at debug level through android.util.Log. The fragment is added
     * through its toString.
     */
    public static void logFragmentAppended(StringBuilder stringBuilder, Fragment fragment, String tag) {
        stringBuilder.append(fragment);
        android.util.Log.d(tag, stringBuilder.toString());
    }

    public static String concatUri(String s, Uri uri) {
        return s + uri;
    }

    /**
     * A new ContentValues with the single column key set to value, ready for an SQLite insert or
     * update.
     */
    public static ContentValues newContentValues(String key, String value) {
        ContentValues values=new ContentValues();
        values.put(key,value);
        return values;
    }

    public static void appendStringCharString(StringBuilder builder, String first, char c, String second) {
       builder.append(first);
       builder.append(c);
       builder.append(second);
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static void appendHexShortStrings(int value, StringBuffer buffer, String first, String second) {
        buffer.append(HexDump.shortToHex(value));
        buffer.append(first);
        buffer.append(second);
    }

    public static void appendStringLongTail(StringBuilder builder, String s, long j, String suffix) {
        builder.append(s);
        builder.append(j);
        builder.append(suffix);
    }

    /**
     * A File adds its path string as given, not an absolute or canonical form.
     */
    public static String concatFile(String text, File file) {
        return text + file;
    }

    /**
     * Sets the flags on the window's decor view, replacing any flags set there before.
     */
    public static void setSystemUiVisibility2(Activity activity, int flags) {
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * The text view gets a String snapshot of the builder, so later appends do not change what is
     * shown.
     */
    public static void appendAndSetText(StringBuilder builder, String s, CustomAnimatedTextView textView) {
        builder.append(s);
        textView.setText(builder.toString());
    }

    public static String concatFileString(String s, File file, String suffix) {
        return s + file +suffix;
    }

    public static void setImageFromContext(Context context, int drawableId, Resources.Theme theme, ImageView imageView) {
        imageView.setImageDrawable(context.getResources().getDrawable(drawableId, theme));
    }

    public static void appendAndLogBuilder(StringBuilder builder, String s, AppLogger appLogger, String tag) {
        builder.append(s);
        appLogger.log(tag, builder.toString());
    }

    public static String concatObject(String s, Object s1) {
        return s + s1;
    }

    /**
     * The Bundle key is the string resource text, not the id. For example, a resource whose text
     * is "title" stores value under "title".
     */
    public static void putStringResourceKey(Context context, int keyResId, Bundle args, String value) {
        args.putString(context.getResources().getString(keyResId), value);
    }

    public static void appendAndPrint(StringBuilder builder, String text, PrintStream printStream) {
        builder.append(text);
        printStream.println(builder.toString());
    }

    public static String concatStringBuffer(String s1, String s2) {
         return new StringBuffer().append(s1).append(s2).toString();
    }

    /**
     * Each statement runs on its own in argument order. If one throws, the ones before it stay
     * applied unless the caller wraps the call in a transaction.
     */
    public static void executeFourSql(SQLiteDatabase db, String qry, String qry1, String qry2, String qry3) {
        db.execSQL(qry);
        db.execSQL(qry1);
        db.execSQL(qry2);
        db.execSQL(qry3);
    }

    public static void appendStringStringLong(StringBuilder builder, String first, String second, long n) {
        builder.append(first).append(second).append(n);
    }

    public static String concatTwo(String s1, String s2) {
        return s1 + s2;
    }

    /**
     * Adds the innermost view to the list; if that last lookup misses, the list gains a null
     * entry.
     */
    public static void addNestedViewToList(View parent, int outerId, int middleId, int innerId, ArrayList views) {
        views.add(parent.findViewById(outerId)
                .findViewById(middleId)
                .findViewById(innerId));
    }

    public static Bundle createTwoStringBundle(String key1, String value1, String key2, String value2) {
        Bundle bundle=new Bundle();
        bundle.putString(key1,value1);
        bundle.putString(key2,value2);
        return bundle;
    }

    /**
     * The StringBuilder(String) constructor throws NullPointerException for a null first, while
     * append writes "null".
     */
    public static String newStringBuilderConcatThree(String first, String second, String third) {
        // Unlike the int-capacity helpers above, this constructor starts with first as text.
        return new StringBuilder(first).append(second).append(third).toString();
    }

    public static void addNestedViewPair(View parent, int outerId, int innerId, ArrayList views) {
        views.add(
                parent.findViewById(outerId)
                        .findViewById(innerId)
        );
    }

    /**
     * The URL is the builder's whole content, so any text already in the builder becomes part of
     * the address.
     */
    public static void appendAndLoadUrl(StringBuilder builder, String s1, String s2, WebView webView) {
        builder.append(s1);
        builder.append(s2);
        webView.loadUrl(builder.toString());
    }

    /**
     * Registers the service with the SyncEventManager singleton before returning the int sum.
     */
    public static int registerServiceAndSum(INetworkService iNetworkService, int i, int j) {
        SyncEventManager.getInstance().registerService(iNetworkService);
        return i + j;
    }

    /**
     * findItem returns null for an id not in the toolbar's menu, which then throws
     * NullPointerException.
     */
    public static void setMenuItemVisible(Toolbar toolbar, int itemId, boolean b) {
         toolbar.getMenu().findItem(itemId).setVisible(b);
    }

    // Other names callers give the helpers above; each does what the helper it calls does.

    public static String appendAndBuild(StringBuilder builder, String s, String s1) {
        return appendTwoAndString(builder, s, s1);
    }

    public static String appendPair(StringBuilder builder, String s, String s1) {
        return appendTwoAndString(builder, s, s1);
    }

    public static String appendTwoToString(StringBuilder builder, String s, String s1) {
        return appendTwoAndString(builder, s, s1);
    }

    /**
     * Despite the name, this appends a long then a string. For example, "t=" with 7L and "ms"
     * gives "t=7ms".
     */
    public static String appendPairAndBuild(StringBuilder builder, long n, String string) {
        return appendLongAndString(builder, n, string);
    }

    public static StringBuilder builderOf(String text) {
        return newStringBuilderOf(text);
    }

    public static StringBuilder newBuilder(String text) {
        return newStringBuilderOf(text);
    }

    public static StringBuilder builderOf(String first, String second) {
        return newStringBuilderTwo(first, second);
    }

    public static void printAppended(StringBuilder builder, String text, PrintStream printStream) {
        appendAndPrint(builder, text, printStream);
    }

    public static String concatThree(String s1, String s2, String s3) {
        return joinThree(s1, s2, s3);
    }

    public static String concatFive(String s1, String s2, String s3, String s4, String s5) {
        return concat5(s1, s2, s3, s4, s5);
    }

    public static String joinStrings2(String s1, String s2) {
        return concatTwo(s1, s2);
    }

    public static String joinText(String s1, String s2) {
        return concatTwo(s1, s2);
    }

    /** The text with every occurrence of target (a space) written as %20, so a URL stays valid. */
    public static String replaceSpaces(String target, String text) {
        // String.replace matches target as literal text, not as a regular expression, and replaces
        // every match.
        return text.replace(target, "%20");
    }

    public static <T extends View> T findHeaderView(int id) {
        return findToolbarView(id);
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return inflateView(parent, layout, root, attachToRoot);
    }

    public static View inflateLayout(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return inflateView(parent, layout, root, attachToRoot);
    }

    /**
     * For example, "id" and "5" give a one-entry map from "id" to "5"; a later put with "id"
     * replaces that value.
     */
    public static HashMap<String, String> newMap(String key, String value) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        return map;
    }

    public static StringBuilder putAndCreateBuilder(Map map, String key, String value) {
        return putIntoMapNewBuilder(map, key, value);
    }

    public static StringBuilder putAndNewBuilder(Map map, String key, String value) {
        return putIntoMapNewBuilder(map, key, value);
    }

    public static StringBuilder putOneIntoMap(Map map, String key, String value) {
        return putIntoMapNewBuilder(map, key, value);
    }

    public static StringBuilder putTwoIntoMapNewBuilder(Map map, String key, String value, String key1, String value1) {
        return putTwoIntoMap(map, key, value, key1, value1);
    }

    public static void setNotificationVisibility(int visibility) {
        setFabVisibility(visibility);
    }

    public static void applySystemUiFlags(Activity activity, int flags) {
        setSystemUiVisibility2(activity, flags);
    }
}
