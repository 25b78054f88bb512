package cn.com.braretro.service.timingtask;

import android.os.Handler;

import cn.com.braretro.service.command.SmsCommandManager;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import unnamed.Logger;
import unnamed.SettingsStore2;

public final class TaskInfo {
    private int[] years;
    private int[] months;
    private int[] daysOfMonth;
    private String type;
    private String[] args;
    private boolean valid = true;
    private String taskName;
    private int[] hours;
    private Handler handler = new TaskHandler(this);
    private TaskManager manager;
    private boolean executed = false;

    public TaskInfo() {
    }

    public TaskInfo(TaskManager manager, String str) {
        this.manager = manager;
        parse(str);
    }

    private static String joinNumbers(int[] numbers) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int append : numbers) {
            stringBuffer.append(append);
            stringBuffer.append(',');
        }
        return stringBuffer.toString();
    }

    private boolean parse(String str) {
        if (str == null) {
            this.valid = false;
        } else {
            String[] split = str.trim().split(" {1,2}");
            if (split.length < 6 || split.length > 7) {
                this.valid = false;
            } else if (!split[0].startsWith("T")) {
                this.valid = false;
            } else {
                try {
                    this.taskName = split[0];
                    if ("*".equals(split[1])) {
                        this.years = null;
                    } else {
                        this.years = new int[1];
                        this.years[0] = Integer.parseInt(split[1]);
                    }
                    if ("*".equals(split[2])) {
                        this.months = null;
                    } else {
                        this.months = new int[2];
                        this.months[1] = Integer.parseInt(split[2]);
                    }
                    if ("*".equals(split[3])) {
                        this.daysOfMonth = null;
                    } else {
                        String[] days = split[3].split(",");
                        this.daysOfMonth = new int[days.length];
                        for (int i = 0; i < days.length; i++) {
                            this.daysOfMonth[i] = Integer.parseInt(days[i]);
                        }
                    }
                    int hour;
                    if (!"*".equals(split[4])) {
                        if (split[4].indexOf("-") >= 0) {
                            // a range picks a random hour inside it
                            String[] range = split[4].split("-");
                            if (range.length > 1) {
                                int parseInt = Integer.parseInt(range[0]);
                                hour = Math.abs(new Random().nextInt()) % ((Integer.parseInt(range[1]) - parseInt) + 1) + parseInt;
                                this.hours = new int[1];
                                this.hours[0] = hour;
                            } else {
                                try {
                                    this.hours = new int[1];
                                    this.hours[0] = Integer.parseInt(range[0]);
                                } catch (Exception e) {
                                    this.hours = null;
                                }
                            }
                        } else if (split[4].indexOf(",") >= 0) {
                            String[] hourList = split[4].split(",");
                            this.hours = new int[hourList.length];
                            for (hour = 0; hour < hourList.length; hour++) {
                                this.hours[hour] = Integer.parseInt(hourList[hour]);
                            }
                        } else {
                            // a single hour
                            this.hours = new int[]{Integer.parseInt(split[4])};
                        }
                    } else {
                        this.hours = null;
                    }
                    this.type = split[5];
                    if (split.length == 6) {
                        this.args = null;
                    } else {
                        this.args = split[6].split(",");
                    }
                    this.valid = true;
                } catch (Exception e) {
                    Logger.error("TaskInfo", "-parserFromString", e);
                    this.valid = false;
                }
            }
        }
        return false;
    }

    private static boolean contains(int[] values, int value) {
        boolean found = false;
        if (values != null) {
            int i = 0;
            while (true) {
                if (i >= values.length) {
                    break;
                } else if (values[i] == value) {
                    found = true;
                    break;
                } else {
                    i++;
                }
            }
        }
        return found;
    }

    private static String typeLabel(String str) {
        return "F6".equals(str) ? "INIT   " : "C3".equals(str) ? "ONCE   " : "A1".equals(str) ? "UPDATE " : "B2".equals(str) ? "REPORT " : "D4".equals(str) ? "GETDATA" : "E5".equals(str) ? "COLLECT" : "G7".equals(str) ? "STATREPORT " : "";
    }

    final boolean matches(Date date) {
        int i;
        if ("F6".equals(this.type)) {
            return false;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        int year = instance.get(1);
        int month = instance.get(2) + 1;
        int day = instance.get(5);
        int hour = instance.get(11);
        if (this.years != null && !contains(this.years, year)) {
            return false;
        }
        if (this.months != null && !contains(this.months, month)) {
            return false;
        }
        if (this.daysOfMonth != null) {
            // negative days count back from the end of the month
            int[] days = new int[this.daysOfMonth.length];
            int actualMaximum = Calendar.getInstance().getActualMaximum(5);
            for (i = 0; i < days.length; i++) {
                if (this.daysOfMonth[i] < 0) {
                    days[i] = this.daysOfMonth[i] + actualMaximum;
                } else {
                    days[i] = this.daysOfMonth[i];
                }
            }
            if (!contains(days, day)) {
                return false;
            }
        }
        if (this.hours != null) {
            if (!contains(this.hours, hour)) {
                if (hour > this.hours[0]) {
                    return true;
                }
                return false;
            }
            return true;
        }
        return false;
    }

    public final String[] getArgs() {
        return this.args;
    }

    public final String getType() {
        return this.type;
    }

    public final boolean isValid() {
        return this.valid;
    }

    public final void execute() {
        int day;
        if (!this.executed) {
            day = Calendar.getInstance().get(5);
            Logger.info("TaskInfo", "Task type=" + typeLabel(this.type) + " Execute!!!!");
            SettingsStore2 settings = SettingsStore2.getInstance();
            if (this.type.equals("A1")) {
                if (settings.getInt("task_update_last_day", 0) != day) {
                    this.executed = true;
                    settings.put("task_update_last_day", String.valueOf(day));
                }
            } else if (this.type.equals("G7")) {
                if (settings.getInt("task_statreport_last_day", 0) != day) {
                    this.executed = true;
                    settings.put("task_statreport_last_day", String.valueOf(day));
                }
            } else if (this.type.equals("D4")) {
                if (this.args != null) {
                    if (SmsCommandManager.getInstance().isQuerying()) {
                        this.handler.removeMessages(9877656);
                        return;
                    } else if (Calendar.getInstance().get(11) >= 20) {
                        this.handler.removeMessages(9877656);
                        return;
                    } else {
                        int lastDay = settings.getInt("task_getdata_last_day", 1);
                        if (lastDay != day) {
                            int interval = settings.getInt("task_getdata_during", 0);
                            if (interval < 0) {
                                return;
                            }
                            if (interval != 0) {
                                int elapsed;
                                if (day < lastDay) {
                                    Calendar instance = Calendar.getInstance();
                                    long timeInMillis = instance.getTimeInMillis();
                                    instance.set(5, lastDay);
                                    instance.add(2, -1);
                                    elapsed = (int) ((timeInMillis - instance.getTimeInMillis()) / 86400000);
                                } else {
                                    elapsed = day - lastDay;
                                }
                                if (elapsed < interval) {
                                    return;
                                }
                            }
                            this.executed = true;
                            settings.put("task_getdata_last_day", String.valueOf(day));
                            settings.commit();
                            String[] commandArgs = this.args;
                            if (commandArgs != null) {
                                SmsCommandManager.getInstance().startQuery(commandArgs, 600000, 1200000);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                } else {
                    return;
                }
            } else if (this.type.equals("B2") && settings.getInt("task_bugreport_last_day", 0) != day) {
                this.executed = true;
                settings.put("task_bugreport_last_day", String.valueOf(day));
            }
        }
    }

    final String describe() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(typeLabel(this.type)).append("  DAY=").append(this.daysOfMonth != null ? joinNumbers(this.daysOfMonth) : "*").append(" HOUR=").append(this.hours != null ? (Object) Integer.valueOf(this.hours[0]) : "*");
        return stringBuilder.toString();
    }
}
