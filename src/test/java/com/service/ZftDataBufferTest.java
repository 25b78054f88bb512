package com.service;

import static org.junit.Assert.assertEquals;


import com.service.boss.ChargeUnit;
import com.service.boss.PersistedRecord;
import com.service.boss.QuotaConfig;
import com.service.boss.SubscriptionSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ZftDataBufferTest {

  @Test
  public void savedPlanDataComesBackAfterAReload() {
    SettingsStore2.init(RuntimeEnvironment.getApplication());
    SubscriptionSettings plan = new SubscriptionSettings();
    plan.setCallQuota(300);
    plan.setBillingUnit(ChargeUnit.E6Second);
    ZftDataBuffer.getInstance().save(plan);
    PersistedRecord record = new PersistedRecord();
    record.setName("GPRS 30M");
    ZftDataBuffer.getInstance().setRecord(record);
    QuotaConfig prices = new QuotaConfig();
    prices.setMaxLimit(150);
    ZftDataBuffer.getInstance().setQuotaConfig(prices);

    SettingsStore2.init(RuntimeEnvironment.getApplication());
    ZftDataBuffer buffer = ZftDataBuffer.getInstance();
    assertEquals(300, buffer.getSubscriptionSettings().getCallQuota());
    assertEquals(ChargeUnit.E6Second, buffer.getData().getBillingUnit());
    assertEquals("GPRS 30M", buffer.getGprsPackage().getName());
    assertEquals(150, buffer.getFeePlan().getMaxLimit());
  }
}
