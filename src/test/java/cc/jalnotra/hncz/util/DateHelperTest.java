package cc.jalnotra.hncz.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DateHelperTest {
    @Test
    public void serverDateBecomesShownDateAndBadDateGivesEmpty() {
        assertEquals("2016.03.09", DateHelper.getDateText("2016/3/9 8:05:00", DateHelper.YYYY_MM_DD_HH_MM_SS, DateHelper.YYYY_MM_DD));
        assertEquals("", DateHelper.getDateText("not a date", DateHelper.YYYY_MM_DD_HH_MM_SS, DateHelper.YYYY_MM_DD));
        assertNull(DateHelper.getDateText(null, DateHelper.YYYY_MM_DD_HH_MM_SS, DateHelper.YYYY_MM_DD));
    }
}
