/*
 * Unit tests that fix the expected behaviour of the project's utilities: concurrent task runs with
 * a time limit, thirty-character ID building under a remote switch, padded sequences, a wrapping
 * counter, date-range checks, template filling and numeric parameter checks. The tests share no
 * state except the MockDiamondServer whitelist. The ID test changes that whitelist and restores it
 * in a finally block, so the tests can run in any order.
 */
package com.n3.ecs.utils;

import com.n3.ecs.concurrentcall.ConcurrentCall;
import com.n3.ecs.concurrentcall.beans.TaskBean;
import com.n3.ecs.example.ExampleSupport;
import com.n3.ecs.utils.id.LoopInteger;
import com.n3.ecs.utils.id.LoopIntegerFactory;
import com.n3.ecs.utils.paramcheck.ParamCheckUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.n3r.diamond.client.impl.MockDiamondServer;

import static org.junit.jupiter.api.Assertions.*;

class UtilJobsTest {

    @Test
    void execRunRunsAllAtOnceAndNullsFailedOrLateCalls() throws Exception {
        // Each meet counts down, then waits up to 2 seconds for the other. Both return true only
        // if execRun runs them at the same time. Run one after the other, the first await would
        // time out and return false.
        CountDownLatch bothStarted = new CountDownLatch(2);
        Callable<Boolean> meet = () -> {
            bothStarted.countDown();
            return bothStarted.await(2, TimeUnit.SECONDS);
        };
        Callable<Object> fails = () -> {
            throw new IllegalStateException("down");
        };
        Callable<Object> late = () -> {
            // The 3000 ms sleep outlasts the 1-second limit given to execRun, so this task is the
            // late case.
            Thread.sleep(3000);
            return "late";
        };
        // The returned beans are checked by index, so they are expected in the same order as the
        // callables passed.
        List<TaskBean> tasks = ConcurrentCall.execRun(1, TimeUnit.SECONDS, Arrays.asList(meet, meet, fails, late));
        assertEquals(true, tasks.get(0).getFuture().get());
        assertEquals(true, tasks.get(1).getFuture().get());
        // A task that throws is expected to leave a null future, not a future holding the
        // exception.
        assertNull(tasks.get(2).getFuture());
        assertNull(tasks.get(3).getFuture());
    }

    @Test
    void thirtyCharacterIdEndsIn8888WithoutNativeSequence() throws Exception {
        ExampleSupport.loadSettings();
        String id = UniCardUtil.getThirtyIDO();
        // Nine fixed digits plus 21 more make the 30 characters.
        assertTrue(id.matches("101201101\\d{21}"), id);
        // With nativeSeqMock switched off, the ID must still be 30 characters long and end in
        // 8888.
        MockDiamondServer.setConfigInfo("whitelist", "nativeSeqMock=false\n");
        try {
            id = UniCardUtil.getThirtyIDO();
            assertEquals(30, id.length());
            assertTrue(id.endsWith("8888"), id);
        } finally {
            // Restoring in finally keeps a failed assertion from leaving the flag off for later
            // tests.
            MockDiamondServer.setConfigInfo("whitelist", "nativeSeqMock=true\n");
        }
    }

    @Test
    void sequencesPadAndOnlyTheFixedOneCuts() {
        for (int i = 0; i < 12; i++) {
            assertEquals(1, CommonUtil.getSequenceFixed(1, '0').length());
        }
        // After the twelve calls above, the unfixed variant is expected to give at least two
        // characters although length 1 was asked: it pads but does not cut.
        assertTrue(CommonUtil.getSequence(1, '0').length() >= 2);
        assertTrue(CommonUtil.getSequence(8, '#').matches("#+\\d+") && CommonUtil.getSequence(8, '#').length() == 8);
        assertTrue(CommonUtil.get3LengthLocaleIp().matches("\\d{3}"));
        assertEquals(new SimpleDateFormat("yyyy").format(new java.util.Date()), CommonUtil.getFormatDateStr("yyyy"));
    }

    @Test
    void loopIntegerWrapsAtItsMax() {
        LoopInteger loop = new LoopInteger(3);
        assertEquals(Arrays.asList(0, 1, 2, 0), Arrays.asList(loop.next(), loop.next(), loop.next(), loop.next()));
        // 150 calls on the shared instance of 100 cross its wrap at least once.
        LoopInteger shared = LoopIntegerFactory.getInstance100();
        for (int i = 0; i < 150; i++) {
            assertTrue(shared.next() < 100);
        }
    }

    @Test
    void dateRangeIsRejectedWhenTooOldInTheFutureOrReversed() throws Exception {
        String f = "yyyy-MM-dd";
        String today = DateUtil.dateAgoByMonth(0, f);
        // A range of 2 months within a 3-month limit is accepted, which is reported as false.
        assertFalse(DateUtil.ifMonthDate(3, DateUtil.dateAgoByMonth(2, f), today, f));
        assertFalse(DateUtil.ifMonthDate(3, "", null, f));
        assertTrue(DateUtil.ifMonthDate(3, DateUtil.dateAgoByMonth(4, f), today, f));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertTrue(DateUtil.ifMonthDate(3, today, new SimpleDateFormat(f).format(tomorrow.getTime()), f));
        // An end date before the start date counts as rejected.
        assertTrue(DateUtil.ifMonthDate(3, today, DateUtil.dateAgoByMonth(1, f), f));
        assertEquals("01", DateUtil.dateAgoByMonthCB(2, "dd"));
        Exception e = assertThrows(Exception.class, () -> DateUtil.ifMonthDate(3, "2026/13/45", today, f));
        assertEquals("日期格式转换异常，请选择正确日期", e.getMessage());
    }

    @Test
    void templateIsFilled() {
        assertEquals("hello 小明", FreeMarkerUtil.packTemplate(Collections.singletonMap("name", "小明"), "t", "hello ${name}"));
    }

    @Test
    void numberCheckThrowsWithTheMessageOrReturnsFalse() {
        ParamCheckUtil.checkNum("0123", "bad");
        ParamCheckUtil.checkNum("", "bad");
        // The thrown exception carries the caller's message, not one of its own.
        assertEquals("bad", assertThrows(IllegalArgumentException.class, () -> ParamCheckUtil.checkNum("12a", "bad")).getMessage());
        assertEquals("bad", assertThrows(NullPointerException.class, () -> ParamCheckUtil.checkNum(null, "bad")).getMessage());
        assertTrue(ParamCheckUtil.checkNum("42"));
        assertFalse(ParamCheckUtil.checkNum("4 2"));
        assertFalse(ParamCheckUtil.checkNum(""));
        assertFalse(ParamCheckUtil.checkNum(null));
    }
}
