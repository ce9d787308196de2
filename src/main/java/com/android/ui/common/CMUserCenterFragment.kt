/*
 * Shows the user-center screen: onCreateView inflates its layout, then initView fills the app name
 * and slogan from string resources looked up by name and wires three rows. The contact row copies
 * the shown contact text to the clipboard. The cache row asks for confirmation before emptying the
 * cache directory. The about row routes to another page. setupViews calls requireView, so it must
 * run only after the layout is inflated.
 */
package com.android.ui.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.mm.pp.vv.ui.utils.CMBaseActivity
import com.mm.pp.vv.ui.utils.CMBaseFragment
import com.mm.pp.vv.ui.utils.ResUtils

import module.king.mine.res.R

@Route(path = "/module_king/mine")
class CMUserCenterFragment : CMBaseFragment() {

    private fun setupViews() {
        view?.findViewById<TextView>(R.id.tv_app_name)?.text = context?.getText(
            ResUtils.getStringId(activity, "app_name")
        )
        view?.findViewById<TextView>(R.id.tv_slogan)?.text = context?.getText(
            ResUtils.getStringId(activity, "splash_logo_txt")
        )
        requireView().findViewById<ConstraintLayout>(R.id.cl_qq).setOnClickListener {
            val clipboard = CMBaseActivity.getCurrentActivity()?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The label is read when the row is clicked, so this copies the text set just below
            // rather than the layout's default text.
            val clip = ClipData.newPlainText("qq_number", requireView().findViewById<TextView>(R.id.tv_qq_number).text)
            clipboard.setPrimaryClip(clip)
            showToast("复制QQ号成功")
        }
        requireView().findViewById<TextView>(R.id.tv_qq_number).text = "contact@mail.example"
        requireView().findViewById<ConstraintLayout>(R.id.cl_clear_cache).setOnClickListener {
            val builder = AlertDialog.Builder(requireContext())
            builder.setPositiveButton("确认") { _, _ ->
                requireContext().cacheDir.listFiles()?.forEach { it.deleteRecursively() }
                showToast("缓存清理完成")
            }
            builder.setNegativeButton("取消", null)
            builder.setTitle("确定要删除所有缓存？")
            builder.show()
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_about).setOnClickListener {
            getRouter().navigate("/module_mine/index/about")
        }
    }

    /**
     * The base class's setup runs first, then setupViews attaches the texts and click listeners to
     * the already inflated view.
     */
    override fun initView() {
        super.initView()
        setupViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_user_center, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
