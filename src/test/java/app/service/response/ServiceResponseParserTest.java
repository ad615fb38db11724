package app.service.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.model.ServerResponse;

import com.talbevel.app.bean.CourseListDTOSerialized;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The checksum compare the sync services rest on before they store an answer: the parser keeps the
 * server's checksum (the response header, MD5 of the body) beside the MD5 it works out of the body it
 * got; they agree for an intact answer and not for an altered one.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceResponseParserTest {

    private static final String BODY = "{\"data\":{\"id\":\"2\",\"fullname\":\"Mathematics 101\",\"shortname\":\"MATH101\"}}";
    /**
     * The local checksum of BODY exactly; any edit to BODY must change this value too, or the
     * intact checks fail.
     */
    private static final String BODY_MD5 = "3be007879debd082f1efb87df027ad01";

    @Test
    public void anIntactAnswerPassesTheChecksumCompareAndAnAlteredOneDoesNot() throws Exception {
        CourseListDTOSerialized intact = ServiceResponseParser.getInstance().parseCourseDetail(answer(BODY, BODY_MD5));
        CourseListDTOSerialized altered = ServiceResponseParser.getInstance()
                .parseCourseDetail(answer(BODY.replace("101", "102"), BODY_MD5));

        assertEquals("Mathematics 101", intact.getFullname());
        assertEquals("success", intact.getStatus());
        // The local checksum is worked out of the body as received, not copied from the header.
        assertEquals(BODY_MD5, intact.getServerDataLocalChecksum());
        assertEquals(intact.getServerChecksum(), intact.getServerDataLocalChecksum());
        // The same two fields the sync services compare before they store an answer.
        assertNotEquals(altered.getServerChecksum(), altered.getServerDataLocalChecksum());
    }

    private static ServerResponse answer(String body, String checksumHeader) {
        ServerResponse response = new ServerResponse();
        response.response = body;
        response.checksum = checksumHeader;
        return response;
    }
}
