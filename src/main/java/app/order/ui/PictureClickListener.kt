/*
 * Serves the picture cells of an order appraisal screen, where each cell's holder knows its
 * adapter and the adapter holds that appraisal's picture paths. A delete listener removes the path
 * at its position. A normal listener treats the slot just past the last picture as the add tile
 * and opens PictureSelector's gallery; any other slot opens a preview of all the paths, starting
 * at that position.
 */
package app.order.ui

import android.view.View
import app.util.ImageEngineFactory
import com.cyrivia.client.order.OrderAppraiseActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

/**
 * Clicks on an appraisal picture cell. (position, holder, activity): the add tile picks pictures
 * for that appraisal (up to the cell limit, cropped), a picture opens the preview.
 * (activity, position, holder): deletes the picture.
 */
class PictureClickListener private constructor(
    private val activity: OrderAppraiseActivity,
    private val position: Int,
    private val holder: OrderAppraiseActivity.PictureViewHolder,
    private val delete: Boolean
) : View.OnClickListener {

    /**
     * Argument order alone picks the mode: position first means open or add, and activity first
     * means delete.
     */
    constructor(position: Int, holder: OrderAppraiseActivity.PictureViewHolder, activity: OrderAppraiseActivity) :
        this(activity, position, holder, false)

    constructor(activity: OrderAppraiseActivity, position: Int, holder: OrderAppraiseActivity.PictureViewHolder) :
        this(activity, position, holder, true)

    override fun onClick(view: View) {
        val adapter = holder.parentAdapter
        val pictures = adapter.pictures
        if (delete) {
            // Positions at or past the end of the list are ignored, so a delete on a missing entry
            // cannot throw.
            if (position < pictures.size) {
                pictures.removeAt(position)
                adapter.notifyDataSetChanged()
            }
            return
        }
        if (position == pictures.size) {
            // The picked pictures are added to this appraisal in onActivityResult.
            activity.selectedIndex = adapter.position
            // The limit is the room left in the cell: with a maxCount of 9 and 3 pictures already
            // chosen, the user can pick 6 more.
            PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.getEngine())
                .maxSelectNum(holder.maxCount - pictures.size)
                .selectionMode(2)
                .isCamera(true)
                .isEnableCrop(true)
                .isCompress(true)
                .forResult(activity.pictureRequestCode)
        } else {
            // The preview takes LocalMedia objects, so each stored path is wrapped in one with
            // only its path set.
            val medias = pictures.map { path -> LocalMedia().apply { this.path = path } }
            PictureSelector.create(activity)
                .themeStyle(0)
                .openExternalPreview(position, medias)
        }
    }
}
