/*
 * Maps each CallFeeUnit ordinal to a case index, 1 for ECallFeeInSixSec and 2 for
 * ECallFeeInMinute. A NoSuchFieldError is caught, so that slot keeps 0.
 */
package com.service.boss;

final class CallFeeUnitSwitchMap
{
   static final int[] $SwitchMap$com$service$boss$CallFeeUnit = new int[CallFeeUnit.values().length];

   static
   {
      try
      {
         $SwitchMap$com$service$boss$CallFeeUnit[CallFeeUnit.ECallFeeInSixSec.ordinal()] = 1;
      }
      catch (NoSuchFieldError e)
      {
      }
      try
      {
         $SwitchMap$com$service$boss$CallFeeUnit[CallFeeUnit.ECallFeeInMinute.ordinal()] = 2;
      }
      catch (NoSuchFieldError e)
      {
      }
   }
}
