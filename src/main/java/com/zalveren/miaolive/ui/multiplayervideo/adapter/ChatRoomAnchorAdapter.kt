/*
 * Drives the seat grid of a multi-seat video room: bindItem tags each row root with the adapter
 * name plus its position and fills it through bindSeat. The other public methods take the
 * RecyclerView and a position, find the row that is on screen by that tag, and change only that
 * row's views without a full rebind. If the row is not attached they find nothing and do nothing,
 * and those that return a value return null or false. The include_status_3 container holds the
 * seat's live video view, so its child count is read as "video attached". The photo layout, with
 * an avatar over a blurred background, is the fallback when that container is empty.
 */
package com.zalveren.miaolive.ui.multiplayervideo.adapter

import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.huodong.yanyu.R
import com.tg.base.view.CircleImageView
import com.zalveren.miaolive.AppHolder
import com.zalveren.miaolive.base.BaseAdapter
import com.zalveren.miaolive.databinding.ItemChatRoomAnchorBinding
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSeatInfo
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSeatInfo.SeatType.DOWN
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSeatInfo.SeatType.NO_CAMERA
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSeatInfo.SeatType.UP
import com.zalveren.miaolive.ui.view.TalkShowView
import com.zalveren.miaolive.util.BlurUtil
import com.zalveren.miaolive.util.NumberUtils
import com.zalveren.miaolive.util.ScreenUtil

class ChatRoomAnchorAdapter(data: MutableList<VideoChatSeatInfo>?) :
    BaseAdapter<VideoChatSeatInfo, ItemChatRoomAnchorBinding>(data, R.layout.item_chat_room_anchor) {

    override fun bindItem(binding: ItemChatRoomAnchorBinding, item: VideoChatSeatInfo?, position: Int) {
        // This tag is the key that every row-level method below uses with findViewWithTag, so it
        // must stay in step with the string built there.
        binding.root.tag = "ChatRoomAnchorAdapter$position"
        binding.setOnItemClickListener(onItemClickListener)
        binding.setPosition(position)
        // A null item skips bindSeat, so a recycled row keeps whatever a previous bind set.
        item?.let { bindSeat(binding.topRoot, it, position) }
    }

    /**
     * Picks which of the four seat layouts is visible from the seat type, then fills the name, top
     * photo, cash count, mute icon and position label, which every type shares. A type outside the
     * three handled ones leaves layout visibility as it was.
     */
    private fun bindSeat(rootView: ViewGroup, seatInfo: VideoChatSeatInfo, position: Int) {
        val rootView1 = rootView.findViewById<ConstraintLayout>(R.id.root_view)
        val rootView2 = rootView.findViewById<ConstraintLayout>(R.id.root_view2)
        val includeStatus3 = rootView.findViewById<ConstraintLayout>(R.id.include_status_3)
        val rootView3 = rootView.findViewById<ConstraintLayout>(R.id.root_view3)

        val tvLocation = rootView.findViewById<TextView>(R.id.tv_location)
        val ivOptimumPhoto = rootView.findViewById<CircleImageView>(R.id.iv_optimum)
        val ivTalk = rootView.findViewById<ImageView>(R.id.iv_talk)
        val ivNoTalk = rootView.findViewById<ImageView>(R.id.iv_no_talk)
        val tvName = rootView.findViewById<TextView>(R.id.tv_name)
        val tvCashCount = rootView.findViewById<TextView>(R.id.tv_love_number)
        val ivCrown = rootView.findViewById<ImageView>(R.id.iv_crown)
        when (seatInfo.type) {
            DOWN -> {
                rootView1.visibility = View.VISIBLE
                rootView2.visibility = View.GONE
                includeStatus3.visibility = View.GONE
                rootView3.visibility = View.GONE
                ivTalk.visibility = View.GONE
                ivNoTalk.visibility = View.GONE
                ivCrown.visibility = View.GONE
            }

            NO_CAMERA -> {
                rootView1.visibility = View.GONE
                rootView2.visibility = View.VISIBLE
                // INVISIBLE rather than GONE hides the video container but keeps its place in the
                // layout.
                includeStatus3.visibility = View.INVISIBLE
                rootView3.visibility = View.VISIBLE
                seatInfo.user.photo?.let { bindAvatar(rootView, it) }
                ivTalk.visibility = View.GONE
                ivNoTalk.visibility = View.GONE
            }

            UP -> {
                rootView1.visibility = View.GONE
                rootView2.visibility = View.GONE
                includeStatus3.visibility = View.VISIBLE
                rootView3.visibility = View.VISIBLE
                ivTalk.visibility = View.GONE
                ivNoTalk.visibility = View.GONE
                seatInfo.user.photo?.let { ivOptimumPhoto.setImage(it) }
            }
            else -> {
                // no op
            }
        }

        val user = seatInfo.user
        tvName.text = user.getNickname()
        // The top photo is shown only for a non-empty URL. Otherwise it is hidden, so a recycled
        // row does not keep an old image.
        if (!TextUtils.isEmpty(seatInfo.user.getTopPhoto())) {
            ivOptimumPhoto.visibility = View.VISIBLE
            ivOptimumPhoto.setImage(seatInfo.user.getTopPhoto())
        } else {
            ivOptimumPhoto.visibility = View.GONE
        }

        tvCashCount.text = NumberUtils.formatNumber(rootView.context, seatInfo.user.cashCount)

        // The mute icon needs both audio off and a positive idx, so a user with idx 0 or less
        // never shows it.
        if (!user.isAudioOn && user.idx > 0) {
            ivNoTalk.visibility = View.VISIBLE
        } else {
            ivNoTalk.visibility = View.GONE
        }

        if (TextUtils.isEmpty(user.getTopPhoto())) {
            ivOptimumPhoto.visibility = View.GONE
        } else {
            ivOptimumPhoto.visibility = View.VISIBLE
            ivOptimumPhoto.setImage(user.getTopPhoto())
        }

        // Position 0 is the host seat, with a fixed label and its own background. Any other
        // position shows its number, so position 3 shows "3".
        if (position == 0) {
            tvLocation.text = "主持人"
            tvLocation.setBackgroundResource(R.drawable.shape_up_chat_location2)
        } else {
            tvLocation.text = position.toString()
            tvLocation.setBackgroundResource(R.drawable.position_bg)
        }


    }

    /**
     * Rebinds the seat, hides the consume-time text, clears the row background and empties the
     * video container. It then returns the container so the caller can put a new view in it. It
     * returns null if the row is off screen or has no container.
     */
    fun resetSeat(rvList: RecyclerView?, position: Int, videoChatSeatInfo: VideoChatSeatInfo): ConstraintLayout? {
        val rootView = rvList?.findViewWithTag<ViewGroup>("ChatRoomAnchorAdapter$position")
        if (rootView != null) {
            val holder = rootView.findViewById<ConstraintLayout>(R.id.include_status_3)
            bindSeat(rootView, videoChatSeatInfo, position)
            rootView.findViewById<TextView>(R.id.tv_consum_time).visibility = View.GONE
            rootView.background = null
            if (holder != null) {
                if (holder.childCount > 0) {
                    holder.removeAllViews()
                }
                return holder
            }
        }
        return null
    }

    /**
     * 刷新麦位数据，如果这麦位是显示照片，需要重新显示
     */
    fun refreshSeat(rvList: RecyclerView?, videoChatSeatInfo: VideoChatSeatInfo, position: Int) {
        val rootView = rvList?.findViewWithTag<ViewGroup>("ChatRoomAnchorAdapter$position")
        if (rootView != null) {
            bindSeat(rootView, videoChatSeatInfo, position)
            val holder = rootView.findViewById<ViewGroup>(R.id.include_status_3)
            if (videoChatSeatInfo.type == UP && holder.childCount == 0) {
                showPhotoSeat(rootView, videoChatSeatInfo, position)
            }
        }
    }

    /**
     * Sets the same visibilities as the NO_CAMERA branch of bindSeat and loads the avatar, but
     * leaves the talk icons and text fields alone.
     */
    private fun showPhotoSeat(rootView: ViewGroup, seatInfo: VideoChatSeatInfo, position: Int) {
        val rootView1 = rootView.findViewById<ConstraintLayout>(R.id.root_view)
        val rootView2 = rootView.findViewById<ConstraintLayout>(R.id.root_view2)
        val includeStatus3 = rootView.findViewById<ConstraintLayout>(R.id.include_status_3)
        val rootView3 = rootView.findViewById<ConstraintLayout>(R.id.root_view3)
        rootView1.visibility = View.GONE
        rootView2.visibility = View.VISIBLE
        includeStatus3.visibility = View.INVISIBLE
        rootView3.visibility = View.VISIBLE
        seatInfo.user.photo?.let { bindAvatar(rootView, it) }
    }

    /**
     * Only switches the row to the photo layout. It neither rebinds the text fields nor removes
     * any child from the video container.
     */
    fun resetSeatToPhoto(position: Int, rvList: RecyclerView?, videoChatSeatInfo: VideoChatSeatInfo) {
        val rootView = rvList?.findViewWithTag<ViewGroup>("ChatRoomAnchorAdapter$position")
        if (rootView != null) {
            showPhotoSeat(rootView, videoChatSeatInfo, position)
        }
    }

    /**
     * 麦位上是否已有视频画面
     */
    fun hasVideoView(position: Int, rvList: RecyclerView?): Boolean {
        val rootView = rvList?.findViewWithTag<ViewGroup>("ChatRoomAnchorAdapter$position")
        if (rootView != null) {
            val holder = rootView.findViewById<ConstraintLayout>(R.id.include_status_3)
            if (holder.childCount > 0) {
                return true
            }
        }
        return false
    }

    fun setCrownVisible(rvList: RecyclerView?, position: Int, isShow: Boolean) {
        val rootView = rvList?.findViewWithTag<ViewGroup>("ChatRoomAnchorAdapter$position")
        rootView?.findViewById<ImageView>(R.id.iv_crown)?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * The text is written even when the view is hidden, so it is ready when shown later.
     */
    fun setConsumeTime(rvList: RecyclerView?, position: Int, time: String, isShow: Boolean) {
        val rootView = rvList?.findViewWithTag<ViewGroup>("ChatRoomAnchorAdapter$position")
        val tvConsumeTime = rootView?.findViewById<TextView>(R.id.tv_consum_time)
        tvConsumeTime?.visibility = if (isShow) View.VISIBLE else View.GONE
        tvConsumeTime?.text = time
    }

    fun setTalkState(rvList: RecyclerView?, position: Int, isShow: Boolean) {
    }

    /**
     * Rewrites only the cash count text of an on-screen row, formatted the same way as in
     * bindSeat.
     */
    fun updateCashCount(rvList: RecyclerView?, position: Int, videoChatSeatInfo: VideoChatSeatInfo) {
        val rootView = rvList?.findViewWithTag<ViewGroup>("ChatRoomAnchorAdapter$position")
        rootView?.let {
            val textView = it.findViewById<TextView>(R.id.tv_love_number)
            textView.text = NumberUtils.formatNumber(rootView.context, videoChatSeatInfo.user.cashCount)
        }
    }

    /**
     * A false value does nothing; only updateAudioState hides the talk icon. When the mute icon is
     * visible, muted state wins and the talk icon stays hidden.
     */
    fun showTalk(rvList: RecyclerView?, position: Int, isShow: Boolean) {
        if (!isShow) {
            return
        }
        val rootView = rvList?.findViewWithTag<ViewGroup>("ChatRoomAnchorAdapter$position")
        val ivTalk = rootView?.findViewById<TalkShowView>(R.id.iv_talk)
        val ivNoTalk = rootView?.findViewById<ImageView>(R.id.iv_no_talk)
        if (ivNoTalk?.visibility == View.VISIBLE) {
            ivTalk?.visibility = View.GONE
        } else {
            ivTalk?.showView()
        }
    }

    /**
     * Muting hides the talk icon as well as showing the mute icon, and showTalk then keeps it
     * hidden. Unmuting only hides the mute icon and leaves the talk icon to the next showTalk
     * call.
     */
    fun updateAudioState(rvList: RecyclerView?, position: Int, openAudio: Boolean) {
        val rootView = rvList?.findViewWithTag<ViewGroup>("ChatRoomAnchorAdapter$position")
        val ivNoTalk = rootView?.findViewById<ImageView>(R.id.iv_no_talk)
        val ivTalk = rootView?.findViewById<TalkShowView>(R.id.iv_talk)
        if (openAudio) {
            ivNoTalk?.visibility = View.GONE
        } else {
            ivNoTalk?.visibility = View.VISIBLE
            ivTalk?.visibility = View.GONE
        }
    }

    /**
     * An empty photo string hides the top photo instead of loading it.
     */
    fun setOptimumPhoto(rvList: RecyclerView?, position: Int, photo: String) {
        val rootView = rvList?.findViewWithTag<ViewGroup>("ChatRoomAnchorAdapter$position")
        val ivOptimumPhoto = rootView?.findViewById<CircleImageView>(R.id.iv_optimum)
        if (ivOptimumPhoto != null) {
            if (!TextUtils.isEmpty(photo)) {
                ivOptimumPhoto.visibility = View.VISIBLE
                ivOptimumPhoto.setImage(photo)
            } else {
                ivOptimumPhoto.visibility = View.GONE
            }
        }
    }

    /**
     * 绑定头像
     */
    private fun bindAvatar(rootView: ViewGroup, pic: String) {
        // The avatar image view is looked up with a safe call, so a row without it still gets the
        // blurred background, which is built from the same picture and the value 70.0.
        rootView.findViewById<CircleImageView>(R.id.iv_user)?.setImage(pic)
        BlurUtil.loadBlurBackground(pic, rootView, 70.0)
    }

    /**
     * Rebinds the seat, then replaces anything in the video container with the given view. A null
     * view instead falls back to the photo layout, but only when the container is already empty.
     */
    fun attachVideoView(rvList: RecyclerView?, position: Int, view: View?, videoChatSeatInfo: VideoChatSeatInfo, wh: Array<Int>?) {
        val rootView = rvList?.findViewWithTag<ViewGroup>("ChatRoomAnchorAdapter$position")
        if (rootView != null) {
            bindSeat(rootView, videoChatSeatInfo, position)
            val holder = rootView.findViewById<ConstraintLayout>(R.id.include_status_3)
            if (view != null) {
                if (holder.childCount > 0) {
                    holder.removeAllViews()
                }
                // A size of 0 means match-constraint in ConstraintLayout, so with all four edges
                // tied to the parent the view fills the container unless wh sets a size below.
                val lp = ConstraintLayout.LayoutParams(0, 0)
                lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                // Null or square wh keeps the fill size. Otherwise the view gets half the screen
                // width on its longer side and the other side is scaled by the ratio. E.g. wh =
                // [640, 360] on a 1080 px screen gives width 540 and height (540 * 360 / 640) = 303.
                if (wh != null) {
                    if (wh[0] != wh[1]) {
                        val width = wh[0].toFloat()
                        val height = wh[1].toFloat()
                        if (width > height) {
                            lp.width = ScreenUtil.getScreenWidth(AppHolder.getInstance()) / 2
                            lp.height = (lp.width * (height / width)).toInt()
                        } else {
                            lp.height = ScreenUtil.getScreenWidth(AppHolder.getInstance()) / 2
                            lp.width = (lp.height * (width / height)).toInt()
                        }
                    }
                }

                view.layoutParams = lp
                holder.addView(view)

                if (wh == null) {
                    if (view is SurfaceView) {
                        // Only a SurfaceView attached without wh gets the media-overlay Z order,
                        // which draws its surface above other SurfaceViews while still behind the
                        // window.
                        view.setZOrderMediaOverlay(true)
                    }
                }
            }

            if (view == null) {
                if (holder.childCount == 0) {
                    showPhotoSeat(rootView, videoChatSeatInfo, position)
                }
            }
        }
    }

    /**
     * Like attachVideoView but with no layout params or sizing. A null view leaves the container
     * as it is, and the container is returned whenever the row is found.
     */
    fun attachSeatView(rvList: RecyclerView?, position: Int, view: View?, videoChatSeatInfo: VideoChatSeatInfo): ConstraintLayout? {
        val rootView = rvList?.findViewWithTag<ViewGroup>("ChatRoomAnchorAdapter$position")
        if (rootView == null) {
            return null
        }

        bindSeat(rootView, videoChatSeatInfo, position)

        val holder = rootView.findViewById<ConstraintLayout>(R.id.include_status_3)
        if (view != null) {
            if (holder.childCount > 0) {
                holder.removeAllViews()
            }
            holder.addView(view)
        }
        return holder
    }
}
