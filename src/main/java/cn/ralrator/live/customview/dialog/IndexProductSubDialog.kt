/*
 * Builds a styled dialog with a title, a message, one action button and a close control. The
 * Builder stores these values and two optional callbacks through chained setters, and create()
 * reads them once, so every setter call must come before create(). create() inflates the layout,
 * fills the views and wires both controls so that each one dismisses the dialog first and then
 * calls its callback if one was set. The back key always cancels the dialog, while a touch outside
 * cancels it only when setCanceledOnTouchOutside(true) was passed to the builder.
 */
package cn.ralrator.live.customview.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView

import cn.ralrator.live.R

class IndexProductSubDialog(context: Context) : Dialog(context, R.style.MyDialog) {
    class Builder(private val context: Context) {
        private var title: String? = null
        private var mMessage: String? = null
        private var confirmBtnTitle: String = ""
        /**
         * Defaults to false, so a touch outside the dialog does not close it unless the caller
         * enables it.
         */
        private var canceledOutside = false
        private var mOnSubButtonClickListener: OnSubButtonClickListener? = null
        private var mOnCloseButtonClickListener: OnCloseButtonClickListener? = null

        fun setOnSubButtonClickListener(listener: OnSubButtonClickListener): Builder {
            mOnSubButtonClickListener = listener
            return this
        }

        fun setOnCloseButtonClickListener(listener: OnCloseButtonClickListener): Builder {
            mOnCloseButtonClickListener = listener
            return this
        }

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): Builder {
            canceledOutside = canceledOnTouchOutside
            return this
        }

        /**
         * Sets all three texts together; a null title or message leaves the matching TextView
         * empty.
         */
        fun setMessage(dialogTitle: String?, msg: String?, btnTitle: String): Builder {
            this.title = dialogTitle
            mMessage = msg
            this.confirmBtnTitle = btnTitle
            return this
        }

        interface OnCloseButtonClickListener {
            fun onCloseButtonClick()
        }

        interface OnSubButtonClickListener {
            fun onSubButtonClick()
        }

        fun create(): IndexProductSubDialog {
            val dialog = IndexProductSubDialog(context)
            // The title bar has to be removed before any content view is added to the dialog.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(canceledOutside)
            val layout = LayoutInflater.from(context).inflate(R.layout.index_product_sub_dialog, null)
            dialog.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val window = dialog.window
            if (window != null) {
                // 0.6 dims the screen behind the dialog to 60 percent darkness.
                window.setDimAmount(0.6f)
            }
            val titleView = layout.findViewById<View>(R.id.titleView) as TextView
            titleView.text = title
            val hintView = layout.findViewById<View>(R.id.tvHintIndexProductSubDialog) as TextView
            hintView.text = mMessage
            val confirmBtn = layout.findViewById<View>(R.id.vSubIndexProductSubDialog) as Button
            confirmBtn.text = confirmBtnTitle
            val tvCloseButton = layout.findViewById<View>(R.id.tvCloseIndexProductSubDialog)
            // The dialog is dismissed before the callback runs, so the callback sees a dialog that
            // is already closing.
            tvCloseButton.setOnClickListener {
                dialog.dismiss()
                if (mOnCloseButtonClickListener != null) {
                    mOnCloseButtonClickListener!!.onCloseButtonClick()
                }
            }
            // This looks up the same view as confirmBtn, so the label and this click handler
            // belong to one button.
            val vSubIndexProductSubDialog = layout.findViewById<View>(R.id.vSubIndexProductSubDialog)
            vSubIndexProductSubDialog.setOnClickListener {
                dialog.dismiss()
                if (mOnSubButtonClickListener != null) {
                    mOnSubButtonClickListener!!.onSubButtonClick()
                }
            }
            dialog.setContentView(layout)
            return dialog
        }

    }
}
