/*
 * Builds a bottom-anchored dialog with year, month and day wheels whose choices stay inside a date
 * range. The Builder gathers texts, colours, sizes, range and listeners; the constructor inflates
 * and styles the dialog, wires the buttons and sets up the wheels. Choosing a year rebuilds the
 * month and day wheels, and choosing a month rebuilds the day wheel. The chosen date lives in
 * mYear, mMonth and mDay, which clampAndRefresh keeps in range through the min and max helpers.
 * setDate picks the starting date, and show and dismiss drive the dialog.
 */
package cn.ralrator.live.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import cn.ralrator.live.R;

/**
 * 底部弹出的年月日选择框：顶栏“取消 / 确定”，下面年、月、日三个 {@link WheelView}。
 * 可选范围由 Builder.setRangDate 限定；点“确定”回调 {@link OnTimeSelectListener}，点“取消”回调
 * {@link OnTimeCloseListener}，无论怎样关闭都回调 setOnDismissListener 设的监听。
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public interface OnTimeCloseListener {
        void onTimeClose();
    }

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;
    /**
     * Blank rows above and below the centre on each wheel, giving five visible rows; wheel
     * callbacks report padded indexes, so the listeners subtract it.
     */
    private static final int OFFSET = 2;

    private final Builder mBuilder;
    private final Dialog mDialog;
    private final WheelView mYearWheel;
    private final WheelView mMonthWheel;
    private final WheelView mDayWheel;
    private final Calendar mStart;
    private final Calendar mEnd;
    /**
     * Current choice, with the month 1-based here unlike Calendar.MONTH; newDate converts it back.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private OnDismissListener mOnDismissListener;

    private TimePickerView(Builder builder) {
        mBuilder = builder;
        // Range ends are cloned, so later changes to the caller's Calendar objects don't move the
        // range.
        mStart = builder.startDate != null ? (Calendar) builder.startDate.clone() : newDate(DEFAULT_START_YEAR, 1, 1);
        mEnd = builder.endDate != null ? (Calendar) builder.endDate.clone() : newDate(DEFAULT_END_YEAR, 12, 31);

        mDialog = new Dialog(builder.context, R.style.TimePickerDialogStyle);
        mDialog.setContentView(R.layout.time_picker_view);
        mDialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView cancel = mDialog.findViewById(R.id.time_picker_cancel);
        TextView submit = mDialog.findViewById(R.id.time_picker_submit);
        TextView title = mDialog.findViewById(R.id.time_picker_title);
        if (builder.cancelText != null) {
            cancel.setText(builder.cancelText);
        }
        if (builder.submitText != null) {
            submit.setText(builder.submitText);
        }
        // A colour of 0 means unset and leaves the layout's colour in place, so 0 itself cannot be
        // chosen.
        if (builder.cancelColor != 0) {
            cancel.setTextColor(builder.cancelColor);
        }
        if (builder.submitColor != 0) {
            submit.setTextColor(builder.submitColor);
        }
        if (builder.titleColor != 0) {
            title.setTextColor(builder.titleColor);
        }
        // Button texts follow the title at 0.85 of its size: a 20sp title gives 17sp buttons.
        if (builder.titleSize > 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize);
            cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize * 0.85f);
            submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize * 0.85f);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports only the close; the dismiss that follows also fires the dismiss
                // listener.
                if (mBuilder.closeListener != null) {
                    mBuilder.closeListener.onTimeClose();
                }
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBuilder.selectListener != null) {
                    // The date is built from the current fields by newDate, so its time of day is
                    // midnight.
                    mBuilder.selectListener.onTimeSelect(newDate(mYear, mMonth, mDay).getTime(), v);
                }
                dismiss();
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs after every dismissal, whether by cancel, submit, an outside touch or a
                // direct dismiss call.
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(TimePickerView.this);
                }
            }
        });

        mYearWheel = mDialog.findViewById(R.id.time_picker_year);
        mMonthWheel = mDialog.findViewById(R.id.time_picker_month);
        mDayWheel = mDialog.findViewById(R.id.time_picker_day);
        // The offset must be set before the wheels get items, because setItems pads by the current
        // offset and onMeasure sizes by it; setDate below fills the wheels afterwards.
        for (WheelView wheel : new WheelView[]{mYearWheel, mMonthWheel, mDayWheel}) {
            wheel.setOffset(OFFSET);
            if (builder.contentSize > 0) {
                wheel.setTextSize(builder.contentSize);
            }
            if (builder.textColorCenter != 0) {
                wheel.setSelectedTextColor(builder.textColorCenter);
            }
        }
        mYearWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The selected index maps back to a year: with a 2020 start, index 4 gives 2020 +
                // 4 - 2 = 2022. Months and days are then rebuilt, since their limits depend on the
                // year.
                mYear = mStart.get(Calendar.YEAR) + selectedIndex - OFFSET;
                clampAndRefresh(false, true, true);
            }
        });
        mMonthWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The month wheel starts at minMonth, which is above 1 in the start year when the
                // range starts after January.
                mMonth = minMonth() + selectedIndex - OFFSET;
                clampAndRefresh(false, false, true);
            }
        });
        mDayWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Days have no dependents, so nothing is rebuilt.
                mDay = minDay() + selectedIndex - OFFSET;
            }
        });
        // Setting today's date here fills all three wheels before the dialog is ever shown.
        setDate(Calendar.getInstance());
    }

    /**
     * clear() zeroes the time fields before the date is set, so results fall at midnight; the
     * month argument is 1-based.
     */
    private static Calendar newDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    /**
     * In the start year, months begin at the start month: a start of 15 March 2020 gives 3 for
     * 2020 and 1 for later years.
     */
    private int minMonth() {
        return mYear == mStart.get(Calendar.YEAR) ? mStart.get(Calendar.MONTH) + 1 : 1;
    }

    private int maxMonth() {
        return mYear == mEnd.get(Calendar.YEAR) ? mEnd.get(Calendar.MONTH) + 1 : 12;
    }

    /**
     * The first day is the start day only in the start year and month, e.g. 15 for March 2020 with
     * the start above.
     */
    private int minDay() {
        return mYear == mStart.get(Calendar.YEAR) && mMonth == mStart.get(Calendar.MONTH) + 1
                ? mStart.get(Calendar.DAY_OF_MONTH) : 1;
    }

    private int maxDay() {
        // Days in the chosen month come from Calendar, e.g. 29 for February 2024, and are capped
        // by the end day in the end year and month.
        int days = newDate(mYear, mMonth, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        if (mYear == mEnd.get(Calendar.YEAR) && mMonth == mEnd.get(Calendar.MONTH) + 1) {
            days = Math.min(days, mEnd.get(Calendar.DAY_OF_MONTH));
        }
        return days;
    }

    /**
     * 把年月日限制在范围内，并重建需要的滚轮。
     */
    private void clampAndRefresh(boolean years, boolean months, boolean days) {
        // Order matters: months depend on the clamped year, and days depend on both year and
        // month. Example: with day 31 chosen, switching the month to April clamps the day to 30.
        mYear = Math.max(mStart.get(Calendar.YEAR), Math.min(mEnd.get(Calendar.YEAR), mYear));
        mMonth = Math.max(minMonth(), Math.min(maxMonth(), mMonth));
        mDay = Math.max(minDay(), Math.min(maxDay(), mDay));
        if (years) {
            fill(mYearWheel, mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR), mYear,
                    R.string.time_picker_year);
        }
        if (months) {
            fill(mMonthWheel, minMonth(), maxMonth(), mMonth, R.string.time_picker_month);
        }
        if (days) {
            fill(mDayWheel, minDay(), maxDay(), mDay, R.string.time_picker_day);
        }
    }

    private void fill(WheelView wheel, int from, int to, int selected, int labelRes) {
        // Each item is the label resource formatted with the number; the selection is placed at
        // selected - from, its data index.
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            items.add(mBuilder.context.getString(labelRes, i));
        }
        wheel.setItems(items);
        wheel.setSeletion(selected - from);
    }

    /**
     * 打开时选中的日期（超出范围时取范围的边界）。
     */
    public void setDate(Calendar date) {
        // A null date means now.
        Calendar calendar = date != null ? date : Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // A date outside the range starts at the nearer end.
        if (calendar.before(mStart)) {
            mYear = mStart.get(Calendar.YEAR);
            mMonth = mStart.get(Calendar.MONTH) + 1;
            mDay = mStart.get(Calendar.DAY_OF_MONTH);
        } else if (calendar.after(mEnd)) {
            mYear = mEnd.get(Calendar.YEAR);
            mMonth = mEnd.get(Calendar.MONTH) + 1;
            mDay = mEnd.get(Calendar.DAY_OF_MONTH);
        }
        clampAndRefresh(true, true, true);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener selectListener;
        private final OnTimeCloseListener closeListener;
        private String cancelText;
        private String submitText;
        private int contentSize;
        private int titleSize;
        private boolean outSideCancelable = true;
        private int textColorCenter;
        private int titleColor;
        private int submitColor;
        private int cancelColor;
        private Calendar startDate;
        private Calendar endDate;

        /**
         * Listeners are fixed at construction; either may be null, and it is then skipped.
         */
        public Builder(Context context, OnTimeSelectListener selectListener, OnTimeCloseListener closeListener) {
            this.context = context;
            this.selectListener = selectListener;
            this.closeListener = closeListener;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        /** 滚轮文字大小（sp） */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        /** 顶栏文字大小（sp） */
        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        /** 滚轮不循环 */
        public Builder isCyclic(boolean cyclic) {
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        /** 年、月、日的单位跟在每一项后面 */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /**
         * 可选范围，null 表示该端不限（1900 年 / 2100 年）。
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
