package cc.jalnotra.hncz.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidatorTest {
    @Test
    public void registrationFieldsFollowTheRules() {
        assertTrue(Validator.isname("user_01"));
        assertFalse(Validator.isname("user 01"));
        assertFalse(Validator.isname("张三"));
        assertTrue(Validator.isIDCard("110101199003071234"));
        assertTrue(Validator.isIDCard("11010119900307123X"));
        assertTrue(Validator.isIDCard("110101900307123"));
        assertFalse(Validator.isIDCard("1101011990030712"));
        assertTrue(Validator.isMobile("13812345678"));
        assertFalse(Validator.isMobile("12812345678"));
        assertFalse(Validator.isMobile("1381234567"));
    }
}
