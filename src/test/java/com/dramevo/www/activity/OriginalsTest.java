/*
 * Drives the originals screens end to end under Robolectric against the stub server from
 * TestSupport. Each test asserts on views, toasts, started intents and the requests the server
 * recorded. Screens are started with helpers from CourseScreens. A child screen launched for a
 * result is run by hand: the test takes the intent the parent started, starts that screen itself,
 * then passes its result code and intent back with receiveResult. Every test begins with
 * TestSupport.server(), and where it needs other data it answers a path before opening the screen,
 * so the answer is in place for the first load.
 */
package com.dramevo.www.activity;

import static com.dramevo.www.activity.CourseScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.TestSupport;
import com.dramevo.www.UserSteps;
import com.dramevo.www.bean.VideoBean;
import com.dramevo.www.fragment.NotificationCenterFragmentTwo;
import com.dramevo.www.fragment.OriginalFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The originals space (area M): the own originals in three tabs and their item actions, editing
 * and creating a question with the option editor, and uploading a picture or a document.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class OriginalsTest {

    /** The list of the originals tab of this type. */
    static RecyclerView tab(CrowdInnovationMoreActivity activity, String type) {
        // Finds the tabs fragment hosted in R.id.content and searches its child fragments for the
        // OriginalFragment whose type equals the one asked for. Another kind of fragment in
        // R.id.content fails the cast with a ClassCastException. A type with no tab ends in the
        // AssertionError below rather than returning a null list.
        NotificationCenterFragmentTwo tabs = (NotificationCenterFragmentTwo) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        for (Fragment child : tabs.getChildFragmentManager().getFragments()) {
            if (child instanceof OriginalFragment && type.equals(((OriginalFragment) child).type)) {
                return ((OriginalFragment) child).getHFRecyclerView();
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** Runs the option editor the screen opened and hands its result back. */
    static void editOption(Activity screen, String text) {
        // getNextStartedActivityForResult takes the oldest pending launch off the screen's queue.
        // Call this once per launch, right after the click that opened the editor; otherwise it
        // picks up an earlier intent or none at all.
        Intent opened = shadowOf(screen).getNextStartedActivityForResult().intent;
        EditContentActivity edit = start(EditContentActivity.class, opened);
        ((TextView) edit.findViewById(R.id.edit_content_et)).setText(text);
        // The title bar's right text is the editor's confirm action; the assertion after it proves
        // the editor finished and so has a result to hand back.
        click(edit.getTitleBarRightTv());
        assertTrue(edit.isFinishing());
        // receiveResult delivers the editor's result code and data to the screen with the request
        // code used at launch. Idling the main looper then runs any work the screen posted in
        // response, so the option row shows the new text before the next click.
        shadowOf(screen).receiveResult(opened, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Both the modify and the add question screens keep their options in this list.
     */
    static RecyclerView options(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.options_reccycle);
    }

    static File file(String name, byte[] content) throws Exception {
        // Writes the bytes to a file of that name in the app's cache directory, replacing any
        // earlier file with the same name, and returns it for the pickers' results.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        return file;
    }

    @Test
    public void ownOriginalsAreListedOpenedAndDeleted() throws Exception {
        StubServer server = TestSupport.server();
        InnovationActivity innovation = start(InnovationActivity.class, intentOf(InnovationActivity.class));
        // The my-originals entry starts CrowdInnovationMoreActivity, which the test then starts
        // itself from the intent the innovation screen sent.
        clickGuarded(innovation.findViewById(R.id.innovation_my_rl));
        CrowdInnovationMoreActivity mine = start(CrowdInnovationMoreActivity.class, nextStarted(innovation, CrowdInnovationMoreActivity.class));

        RecyclerView pictures = tab(mine, OriginalFragment.SCREENAGE);
        assertTrue(waitForRow(pictures, "Gust front"));
        // Nothing downloads here: no row shows the download block.
        assertFalse(texts(pictures).contains("取消下载"));
        // Rows are found by their titles. A picture row opens the image viewer with its image
        // address, and a video row opens the player with its file address.
        click(row(pictures, "Mammatus at sunset"));
        assertEquals("https://portal.example/resource/image/mammatus.jpg", nextStarted(mine, ShowImageActivity.class).getStringExtra("imageUrl"));
        click(row(pictures, "Gust front"));
        assertEquals("https://portal.example/resource/file/gust-front.mp4", nextStarted(mine, AliVcMediaPlayerActivity.class).getStringExtra("url"));
        // A long press posts the item menu to the main looper. Idling shows the menu so that
        // chooseMenu(0) can pick its first entry, which removes the item.
        row(pictures, "Gust front").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        chooseMenu(0);
        // The row vanishes from the list, and the remove request for that resource's id, 802,
        // reaches the server.
        assertTrue(until(() -> !texts(pictures).contains("Gust front")));
        assertTrue(TestSupport.requests(server).contains("PUT /rest/originalSpace/remove/resource/802"));

        RecyclerView questions = tab(mine, OriginalFragment.EXAM);
        assertTrue(waitForRow(questions, "Which cloud forms the anvil of a storm?"));
        assertTrue(texts(questions).contains("单选"));
        View question = row(questions, "Which cloud forms the anvil of a storm?");
        // Layout check: in a question row the type label sits wholly below the title, with its top
        // at or under the title's bottom.
        assertTrue(question.findViewById(R.id.information_and_exam_type).getTop() >= question.findViewById(R.id.information_and_exam_title).getBottom());
        // This question has passed review, so a tap only shows a toast. Tapping the other question
        // opens ModifyExamActivity with exam id 811 and question type 1.
        click(row(questions, "Dew can form on a clear, calm night."));
        assertEquals("Passed review; it can no longer be edited", ShadowToast.getTextOfLatestToast());
        click(row(questions, "Which cloud forms the anvil of a storm?"));
        Intent modify = nextStarted(mine, ModifyExamActivity.class);
        assertEquals(811, modify.getIntExtra("examid", 0));
        assertEquals(1, modify.getIntExtra("questiontype", 0));

        // A document is downloaded before it is opened.
        RecyclerView documents = tab(mine, OriginalFragment.INFORMATION);
        assertTrue(waitForRow(documents, "Station log template"));
        click(row(documents, "Station log template"));
        // Opening a document first fetches its file from the server. The reader gets a local path
        // ending in the file name plus .pdf, and the file at that path is already non-empty when
        // the reader is launched.
        Intent read = nextStarted(mine, ReadPdfActivity.class);
        assertTrue(TestSupport.requests(server).contains("GET /resource/file/log-template"));
        assertTrue(read.getStringExtra("uri").endsWith("/log-template.pdf"));
        assertTrue(new File(read.getStringExtra("uri")).length() > 0);
    }

    @Test
    public void ownQuestionIsEditedAndDeleted() throws Exception {
        StubServer server = TestSupport.server();
        // These are the extras the originals list sends for a question, plus status 0, which the
        // remove request later carries in its query.
        Intent intent = intentOf(ModifyExamActivity.class).putExtra("questiontype", 1).putExtra("examid", 811).putExtra("status", 0);
        ModifyExamActivity modify = start(ModifyExamActivity.class, intent);
        // The Altostratus option appearing shows the question has loaded from the server; the
        // title field is filled from the same answer.
        assertTrue(waitForRow(options(modify), "Altostratus"));
        assertEquals("Which cloud forms the anvil of a storm?", ((TextView) modify.findViewById(R.id.et_title)).getText().toString());
        // No right answer is selected yet, so sending is refused with a toast.
        click(modify.findViewById(R.id.tv_modify));
        assertEquals("请选择正确答案", ShadowToast.getTextOfLatestToast());

        // Tapping the second option's text opens the option editor for it. editOption replaces
        // Altostratus with Altocumulus, and then the first option is marked as the answer.
        click(options(modify).getChildAt(1).findViewById(R.id.tv_content));
        editOption(modify, "Altocumulus");
        click(options(modify).getChildAt(0).findViewById(R.id.ll_select));
        click(modify.findViewById(R.id.tv_modify));
        assertTrue(waitForToast("修改成功"));
        // The edit keeps each option's item id, 9101 and 9102, while the second item's text
        // changes. correctItem reads [0,1] when the first of two options is selected, the same as
        // for a new question.
        String body = request(server, "POST", "/rest/originalSpace/edit/811").body;
        assertTrue(body, body.contains("\"items\":[\"Cumulonimbus\",\"Altocumulus\"]") && body.contains("\"correctItem\":[0,1]")
                && body.contains("\"itemIds\":[\"9101\",\"9102\"]") && body.contains("\"type\":1"));
        assertTrue(modify.isFinishing());

        // The same intent opens the question again to test deletion. The title bar's right text
        // asks for confirmation; once confirmed, the screen finishes and the remove request
        // carries the status extra.
        ModifyExamActivity again = start(ModifyExamActivity.class, intent);
        assertTrue(waitForRow(options(again), "Altostratus"));
        click(again.getTitleBarRightTv());
        confirmDialog();
        assertTrue(waitUntilFinishing(again));
        assertTrue(request(server, "PUT", "/rest/originalSpace/remove/811").query.contains("status=0"));
    }

    @Test
    public void newQuestionIsWrittenAndSent() throws Exception {
        StubServer server = TestSupport.server();
        InnovationActivity innovation = start(InnovationActivity.class, intentOf(InnovationActivity.class));
        // The create entry opens AddOriginalExamActivity, whose options start as prompt rows.
        clickGuarded(innovation.findViewById(R.id.innovation_create_rl));
        AddOriginalExamActivity create = start(AddOriginalExamActivity.class, nextStarted(innovation, AddOriginalExamActivity.class));
        assertTrue(texts(options(create)).contains("点击此处输入文字"));

        // An option that is still the prompt cannot be the right answer.
        click(options(create).getChildAt(0).findViewById(R.id.ll_select));
        assertEquals("请先填写答案", ShadowToast.getTextOfLatestToast());
        ((TextView) create.findViewById(R.id.et_title)).setText("Which instrument measures air pressure?");
        // Only the first option gets text, so sending is refused because at least two options are
        // needed.
        click(options(create).getChildAt(0).findViewById(R.id.tv_content));
        editOption(create, "Barometer");
        click(create.findViewById(R.id.tv_commit));
        assertEquals("至少填写两个选项", ShadowToast.getTextOfLatestToast());

        // The add-more row appends an option and opens the editor for it, which editOption fills.
        // Only after that is the first option selected as the answer.
        click(create.findViewById(R.id.addmore_option_ll));
        editOption(create, "Thermometer");
        click(options(create).getChildAt(0).findViewById(R.id.ll_select));
        ((TextView) create.findViewById(R.id.et_parse)).setText("A barometer measures the pressure of the air.");
        click(create.findViewById(R.id.tv_commit));
        assertTrue(waitForToast("上传试题成功"));
        // The add request holds both option texts in order, the typed question, and type 1.
        String body = request(server, "POST", "/rest/originalSpace/questions/add").body;
        assertTrue(body, body.contains("\"items\":[\"Barometer\",\"Thermometer\"]") && body.contains("\"correctItem\":[0,1]")
                && body.contains("\"question\":\"Which instrument measures air pressure?\"") && body.contains("\"type\":1"));
        assertTrue(create.isFinishing());

        // A true-or-false question has its two fixed options.
        AddOriginalExamActivity judge = start(AddOriginalExamActivity.class, intentOf(AddOriginalExamActivity.class));
        // The type row opens a popup list. Laying the list out at 400 by 400 creates its child
        // rows; without that, getChildAt(2) would return null. The third entry is the
        // true-or-false type.
        click(judge.findViewById(R.id.question_type_rl));
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        types.layout(0, 0, 400, 400);
        types.performItemClick(types.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(judge.getString(R.string.add_original_exam_trueorfalse), ((TextView) judge.findViewById(R.id.tv_question_type)).getText().toString());
        // Switching the type fills in the two fixed options and hides the add-more row, so no
        // option can be added.
        assertTrue(texts(options(judge)).contains("正确") && texts(options(judge)).contains("错误"));
        assertFalse(judge.findViewById(R.id.addmore_option_ll).isShown());
    }

    @Test
    public void pictureAndDocumentAreUploaded() throws Exception {
        StubServer server = TestSupport.server();
        // Sending checks run in order: the title, then the introduction, then a chosen media file,
        // and each refusal shows its own toast.
        AddOriginalDataActivity upload = start(AddOriginalDataActivity.class, intentOf(AddOriginalDataActivity.class).putExtra("type", 0));
        ((TextView) upload.findViewById(R.id.et_title)).setText("Halo around the sun");
        click(upload.findViewById(R.id.tv_commit));
        assertEquals("请填写你的介绍", ShadowToast.getTextOfLatestToast());
        ((TextView) upload.findViewById(R.id.et_introduce)).setText("A 22-degree halo seen at noon.");
        click(upload.findViewById(R.id.tv_commit));
        assertEquals("请选择你要上传的视频", ShadowToast.getTextOfLatestToast());

        // A picture from the album.
        File picture = file("halo.jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4});
        // The add button opens a menu whose third entry starts the album picker for a result; the
        // result's path extra is what the picker hands back.
        click(upload.findViewById(R.id.iv_add_video));
        chooseMenu(2);
        Intent album = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(ChooseImageActivityV2.class.getName(), album.getComponent().getClassName());
        shadowOf(upload).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("path", picture.getPath()));
        // Sending uploads the picture and posts the details with the address from the upload
        // answer as fileUrl, type 1 and the typed title.
        click(upload.findViewById(R.id.tv_commit));
        assertTrue(waitForToast("上传成功"));
        assertTrue(request(server, "POST", "/rest/picture/upload/image").body.contains("filename=\"halo.jpg\""));
        String details = request(server, "POST", "/rest/originalSpace/file/add").body;
        assertTrue(details, details.contains("\"fileUrl\":\"https://portal.example/resource/image/upload-5501.jpg\"")
                && details.contains("\"type\":1") && details.contains("\"title\":\"Halo around the sun\""));
        assertTrue(upload.isFinishing());

        // A document: only word, pdf and txt files are taken.
        AddOriginalDataActivity document = start(AddOriginalDataActivity.class, intentOf(AddOriginalDataActivity.class));
        ((TextView) document.findViewById(R.id.et_title)).setText("Rain gauge checklist");
        ((TextView) document.findViewById(R.id.et_introduce)).setText("Weekly checks of the rain gauge.");
        // The document button starts the system content chooser, and the chosen file's Uri comes
        // back as the result data.
        click(document.findViewById(R.id.tv_add_data));
        Intent pick = shadowOf(document).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // An .xls file is refused with a toast and the screen stays usable, so a second result
        // with a .pdf can follow on the same intent.
        shadowOf(document).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("notes.xls", new byte[1]))));
        assertEquals("请您选择word、pdf、txt文件", ShadowToast.getTextOfLatestToast());
        File checklist = file("rain-gauge-checklist.pdf", "%PDF-1.4\n% Rain gauge checklist\n%%EOF\n".getBytes("UTF-8"));
        shadowOf(document).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(checklist)));
        // The shown name is the file name without its extension.
        assertEquals("rain-gauge-checklist", ((TextView) document.findViewById(R.id.tv_data_name)).getText().toString());
        server.clear();
        click(document.findViewById(R.id.tv_commit));
        assertTrue(waitForToast("上传成功"));
        assertTrue(request(server, "POST", "/rest/resources/upload/file").body.contains("filename=\"rain-gauge-checklist.pdf\""));
        String file = request(server, "POST", "/rest/originalSpace/file/add").body;
        // A document goes through the file upload and is posted with type 2 and targetId 1.
        assertTrue(file, file.contains("\"type\":2") && file.contains("\"targetId\":1"));
    }

    @Test
    public void videoIsUploadedAfterItsCoverFrame() throws Exception {
        StubServer server = TestSupport.server();
        AddOriginalDataActivity upload = start(AddOriginalDataActivity.class, intentOf(AddOriginalDataActivity.class).putExtra("type", 0));
        ((TextView) upload.findViewById(R.id.et_title)).setText("Shelf cloud");
        ((TextView) upload.findViewById(R.id.et_introduce)).setText("A shelf cloud ahead of the storm.");
        File video = file("shelf-cloud.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Gives the shadow retriever a frame at time 1 for this path, so the screen can take a
        // cover picture from the video.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        click(upload.findViewById(R.id.iv_add_video));
        // The fourth menu entry starts the local video list, whose result carries a VideoBean for
        // the file.
        chooseMenu(3);
        Intent local = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(VideoSelectActivity.class.getName(), local.getComponent().getClassName());
        shadowOf(upload).receiveResult(local, Activity.RESULT_OK,
                new Intent().putExtra("video", new VideoBean(1, video.getPath(), "shelf-cloud.mp4", "8x8", 8, 0, 1000)));
        // Clears the launches so far, so nextStarted after the play touch sees only the player.
        shadowOf(upload).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idle();
        // A touch on the play button opens the player with the local file path as its url.
        UserSteps.touch(upload.findViewById(R.id.iv_play));
        assertEquals(video.getPath(), nextStarted(upload, AliVcMediaPlayerActivity.class).getStringExtra("url"));
        // Sending uploads the cover frame as a PNG image and the video, and the posted details
        // carry both returned addresses with type 0.
        click(upload.findViewById(R.id.tv_commit));
        assertTrue(waitForToast("上传成功"));
        assertTrue(request(server, "POST", "/rest/picture/upload/image").body.contains("saveBitmapfile.png"));
        assertTrue(request(server, "POST", "/rest/resources/upload/video").body.contains("filename=\"shelf-cloud.mp4\""));
        String details = request(server, "POST", "/rest/originalSpace/file/add").body;
        assertTrue(details, details.contains("\"img\":\"https://portal.example/resource/image/upload-5501.jpg\"")
                && details.contains("\"fileUrl\":\"https://portal.example/resource/file/upload-5502.mp4\"") && details.contains("\"type\":0"));
    }

    @Test
    public void documentUploadWithoutAFileUrlEndsTheProgress() throws Exception {
        StubServer server = TestSupport.server();
        // The file upload is answered as a success but with an empty payload, so the answer
        // contains no file address.
        server.answer("portal.example", "/rest/resources/upload/file", "{\"code\":0,\"desc\":\"success\",\"payload\":{}}");
        AddOriginalDataActivity document = start(AddOriginalDataActivity.class, intentOf(AddOriginalDataActivity.class));
        ((TextView) document.findViewById(R.id.et_title)).setText("Rain gauge checklist");
        ((TextView) document.findViewById(R.id.et_introduce)).setText("Weekly checks of the rain gauge.");
        click(document.findViewById(R.id.tv_add_data));
        Intent pick = shadowOf(document).getNextStartedActivityForResult().intent;
        shadowOf(document).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("checklist.pdf", "%PDF-1.4\n%%EOF\n".getBytes("UTF-8")))));
        click(document.findViewById(R.id.tv_commit));
        // The failure toast shows, the progress dialog is no longer showing, and the screen stays
        // open.
        assertTrue(waitForToast("上传失败"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(document.isFinishing());
    }

    @Test
    public void documentMissingOnTheServerClosesTheDownloadDialog() throws Exception {
        StubServer server = TestSupport.server();
        // The document list is answered with a single document, so its row is the only one in the
        // tab.
        server.answer("portal.example", "/rest/originalSpace/originalMaterialList", "{\"code\":0,\"desc\":\"success\",\"payload\":{\"currentPage\":0,\"totalPages\":1,\"totalItems\":1,\"list\":["
                + "{\"id\":822,\"title\":\"Lost report\",\"description\":\"Gone\",\"type\":2,\"status\":1,\"creationTime\":1715600000000,\"fileName\":\"lost-report\",\"fileSize\":0.4}]}}");
        InnovationActivity innovation = start(InnovationActivity.class, intentOf(InnovationActivity.class));
        clickGuarded(innovation.findViewById(R.id.innovation_my_rl));
        CrowdInnovationMoreActivity mine = start(CrowdInnovationMoreActivity.class, nextStarted(innovation, CrowdInnovationMoreActivity.class));
        RecyclerView documents = tab(mine, OriginalFragment.INFORMATION);
        assertTrue(waitForRow(documents, "Lost report"));
        click(row(documents, "Lost report"));
        // The tap makes the download request. The test then waits for the download dialog to close
        // and expects the download error string as the toast.
        assertTrue(untilRequest(server, "GET /resource/file/lost-report"));
        assertTrue(until(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(mine.getString(R.string.file_download_error), ShadowToast.getTextOfLatestToast());
    }
}
