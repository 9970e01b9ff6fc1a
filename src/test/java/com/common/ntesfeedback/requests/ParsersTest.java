/*
 * Feeds raw answer strings to the parsers created by SendFeedbackRequest and PollMessagesRequest,
 * calling their parse method by reflection, and checks the FeedbackResult each one builds. Send
 * answers are pipe-separated fields. Poll answers are either a bare status code or a JSON object
 * holding a message list.
 */
package com.common.ntesfeedback.requests;

import com.common.ntesfeedback.document.FeedbackMessage;
import com.common.ntesfeedback.response.FeedbackGetMessageResponse;
import com.common.ntesfeedback.response.FeedbackSendResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import plugin.feedback.FeedbackResult;
import plugin.feedback.ResponseParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The parsers the send and poll requests hand their answers to. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    /**
     * getDeclaredMethod only finds a parse(String) declared on ResponseParser itself.
     * setAccessible lets the test call it although it is not public, and anything parse throws
     * arrives wrapped in an InvocationTargetException.
     */
    private static FeedbackResult parse(ResponseParser parser, String text) throws Exception {
        Method parse = ResponseParser.class.getDeclaredMethod("parse", String.class);
        parse.setAccessible(true);
        return (FeedbackResult) parse.invoke(parser, text);
    }

    @Test
    public void sendAnswerGivesServerIdAndDiagnosisFlag() throws Exception {
        // In "1|42" a leading 1 means success and 42 is the server's message id. An optional third
        // field of 1 sets the net-diagnosis flag, and a bare "0" fails with retcode -3.
        ResponseParser parser = new SendFeedbackRequest(null, new FeedbackMessage()).createParser();
        FeedbackSendResponse plain = (FeedbackSendResponse) parse(parser, "1|42");
        assertTrue(plain.isSuccess());
        assertEquals("42", plain.getMsgId());
        assertFalse(plain.isNeedNetDiagno());

        FeedbackSendResponse diagnose = (FeedbackSendResponse) parse(parser, "1|42|1");
        assertEquals("42", diagnose.getMsgId());
        assertTrue(diagnose.isNeedNetDiagno());

        FeedbackResult failed = parse(parser, "0");
        assertFalse(failed.isSuccess());
        assertEquals(-3, failed.getRetcode());
    }

    @Test
    public void pollAnswers() throws Exception {
        // "0" counts as success with no messages. "-1" and "-2" each carry their own description,
        // "-1" with retcode -3, and text that is not JSON also gives -3.
        ResponseParser parser = new PollMessagesRequest().createParser();
        FeedbackResult none = parse(parser, "0");
        assertTrue(none.isSuccess());
        assertEquals("没有反馈的消息", none.getRetdesc());
        assertEquals(-3, parse(parser, "-1").getRetcode());
        assertEquals("参数错误", parse(parser, "-1").getRetdesc());
        assertEquals("产品不存在", parse(parser, "-2").getRetdesc());
        assertEquals(-3, parse(parser, "{not json").getRetcode());

        // Each msgList entry becomes one message, with isUser read as a JSON boolean.
        FeedbackGetMessageResponse list = (FeedbackGetMessageResponse) parse(parser,
                "{\"msgList\":[{\"msgId\":\"7\",\"message\":\"hi\",\"createTime\":\"2024-05-01 10:00:00\",\"isUser\":false}]}");
        assertTrue(list.isSuccess());
        assertEquals(1, list.getMsgList().length);
        assertEquals("7", list.getMsgList()[0].getMsgId());
        assertEquals("hi", list.getMsgList()[0].getMessage());
        assertFalse(list.getMsgList()[0].getIsUser());
    }
}
