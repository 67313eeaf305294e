/*
 * Shared helpers for the app's screens: unit conversion and view visibility extensions, feedback
 * and rating dialogs, bitmap downsampling and shaping, Russian frequency wording for time
 * intervals, pager height syncing, AES string encryption, random question picking and an IPv4-only
 * DNS resolver. Most functions stand alone. The video lessons dialog opens either the feedback
 * dialog or the rating dialog. The pager callback posts updateLayoutHeights, which relies on
 * measureHeight and lerpInt. Several helpers read the same "SETTING" shared preferences file,
 * where a missing key reads as zero or false.
 */
package app.billing

import ru.galretro.pdd.R

import app.database.TicketDatabase
import app.extensions.toIntOrZero
import app.ui.adapters.ReviewPagerAdapter
import android.util.Patterns as ValidationPatterns
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.net.Uri
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import java.net.Inet4Address
import java.net.InetAddress
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.roundToInt
import app.billing.TableNames.UserCategory
import okhttp3.Dns
import ru.galretro.pdd.models.TicketModel

object AppUtils {

    fun Context.dpToPx(dp: Float): Int {
        // applyDimension uses the display density, and toInt truncates rather than rounds. At
        // density 2.625, 10 dp gives 26.25 and becomes 26 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        ).toInt()
    }

    fun View.dpToPx(dp: Float): Int = context.dpToPx(dp)

    fun Context.mmToPx(mm: Float): Int {
        // COMPLEX_UNIT_MM converts physical millimetres through the display's xdpi, and the
        // fraction is truncated the same way as in dpToPx.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_MM,
            mm,
            resources.displayMetrics
        ).toInt()
    }

    fun View.mmToPx(mm: Float): Int = context.mmToPx(mm)

    /**
     * Builds a watcher that fits the text to the width of the view's parent, between minSp and
     * maxSp. The parent must be a View, or the cast in onTextChanged throws.
     */
    private fun createAutoSizeWatcher(view: TextView, minSp: Int, maxSp: Int): TextWatcher {
        return object : TextWatcher {
            /**
             * Holds the working size in whole sp. Each change starts again from the view's current
             * size, so nothing carries over between edits.
             */
            private var textSize = 0

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                val parent = view.parent as View
                val targetWidth = parent.width
                val density = view.context.resources.displayMetrics.scaledDensity
                // Converts the current pixel size back to sp through scaledDensity, so the search
                // starts from the size already on screen.
                textSize = view.textSize.div(density).roundToInt()

                val text = view.text.toString()
                val paint = Paint()

                paint.textSize = textSize * density
                var textWidth = paint.measureText(text)

                // Grows when the text is narrower than the parent and shrinks otherwise. Measuring
                // uses a bare Paint with only the size set, so the view's typeface is not taken
                // into account.
                if (textWidth < targetWidth) {
                    // увеличиваем текст, пока не выйдем за maxSp или не найдем оптимум
                    while (textWidth < targetWidth && textSize <= maxSp) {
                        textSize++
                        paint.textSize = textSize * density
                        textWidth = paint.measureText(text)
                    }
                    // The loop stops one step past the fit or the cap, so this steps back once.
                    // For example, if 17 sp fits and 18 sp is too wide, the loop exits at 18 and
                    // this leaves 17.
                    textSize--
                } else {
                    // уменьшаем текст, пока не влезет в экран
                    while ((textWidth > targetWidth || textSize > maxSp) && textSize >= minSp) {
                        textSize--
                        paint.textSize = textSize * density
                        textWidth = paint.measureText(text)
                    }

                    // Shrinking stops only once the size is below minSp, so this brings it back up
                    // to the floor.
                    if (textSize < minSp) {
                        textSize = minSp
                    }
                }

                // A new size is applied only when the text wraps or has reached the cap, and it is
                // clamped into range first. A single-line title below the cap keeps its current
                // size.
                if (view.lineCount > 1 || textSize >= maxSp) {
                    val sp = textSize.coerceIn(minSp, maxSp).toFloat()
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        }
    }

    /**
     * Builds a dialog asking the user to rate the app. The positive button only dismisses the
     * dialog.
     */
    fun createStoreRateDialog(fragment: Fragment): AlertDialog {
        val builder = AlertDialog.Builder(fragment.requireContext(), R.style.AlertDialogTheme)
        val ctx = fragment.requireContext()

        val preferenceManager = ctx.getSharedPreferences("SETTING", Context.MODE_PRIVATE)

        with(builder) {
            setTitle("Оцените приложение в Google Play")
            setPositiveButton(R.string.two_ostalis_dialog_toStore_dismiss_btn, DialogInterface.OnClickListener{ dialog, which ->
                dialog.dismiss()
            })
            // This button takes no action.
            setNegativeButton(R.string.two_ostalis_dialog_delay_btn, DialogInterface.OnClickListener{ dialog, which ->
                return@OnClickListener
            })
        }

        return builder.create()
    }

    /**
     * Builds a feedback dialog. Its negative button opens a mailto link whose subject is fixed and
     * whose body lists the SDK level, kernel version, device, model, product and app version.
     */
    private fun createFeedbackDialog(ctx: Context): AlertDialog {
        val builder = AlertDialog.Builder(ctx, R.style.AlertDialogTheme)
        val pInfo = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
        // versionName can be null, in which case " - " is shown in the mail body instead.
        val versionApp = pInfo.versionName ?: " - "

        with(builder) {
            setTitle("Напишите, что нужно улучшить")

            setPositiveButton(
                R.string.two_ostalis_dialog_toStore_dismiss_btn,
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
            )
            setNegativeButton(
                R.string.write_feedback,
                DialogInterface.OnClickListener { _, _ ->
                    val mailto = Uri.parse(
                        "mailto:?subject=Предложение улучшение приложения Мой Автогид" +
                                "&body=" +
                                "ANDROID VERSION: ${android.os.Build.VERSION.SDK_INT}\n" +
                                "OS: ${System.getProperty("os.version")}\n" +
                                "DEVICE: ${android.os.Build.DEVICE}\n" +
                                "MODEL: ${android.os.Build.MODEL}\n" +
                                "PRODUCT: ${android.os.Build.PRODUCT}\n" +
                                "VERSION: $versionApp\n\n" +
                                "&to=support@mail.example"
                    )

                    // ACTION_VIEW on a mailto URI is handed to whatever app handles mail. If none
                    // is installed, startActivity throws ActivityNotFoundException.
                    val intent = Intent(Intent.ACTION_VIEW, mailto)

                    ctx.startActivity(intent)
                }
            )
        }
        return builder.create()
    }

    /**
     * Builds the question about video lessons. The positive button, labelled with the dislike
     * string, opens the feedback dialog. The negative button, labelled with the like string, opens
     * the rating dialog. Each button shows its follow-up dialog before dismissing this one.
     */
    fun createVideoLessonsDialog(fragment: Fragment): AlertDialog {
        val builder = AlertDialog.Builder(fragment.requireContext(), R.style.AlertDialogTheme)

        with(builder) {
            setTitle("Вам нравятся наши видеоуроки?")
            setPositiveButton(R.string.video_lessons_dislike_btn, DialogInterface.OnClickListener { dialog, _ ->
                createFeedbackDialog(fragment.requireContext()).show()
                dialog.dismiss()
            })
            setNegativeButton(R.string.video_lessons_like_btn, DialogInterface.OnClickListener { dialog, _ ->
                createStoreRateDialog(fragment).show()
                dialog.dismiss()
            })
        }
        return builder.create()
    }

    /**
     * Returns the largest power of two that keeps both halved dimensions above the requested size.
     * For a 4000x3000 image and a 500x500 request, the halves are 2000 and 1500, and the loop goes
     * 1, 2, 4. It stops because 1500/8 = 187 is not above 500, so the result is 4 and the decoded
     * image is 1000x750.
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val (height, width) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    fun decodeSampledBitmap(res: Resources, resId: Int, reqWidth: Int, reqHeight: Int): Bitmap {
        // The first decode only reads the bounds into outWidth and outHeight without allocating
        // pixels. The second decode then uses the computed inSampleSize. Both decodes must share
        // the same Options object.
        return BitmapFactory.Options().run {
            inJustDecodeBounds = true
            BitmapFactory.decodeResource(res, resId, this)
            inSampleSize = calculateInSampleSize(this, reqWidth, reqHeight)
            inJustDecodeBounds = false
            BitmapFactory.decodeResource(res, resId, this)
        }
    }

    fun View.hide() {
        visibility = View.GONE
    }

    fun View.show() {
        visibility = View.VISIBLE
    }

    fun View.showIf(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The names some screens call the three above by. */
    @JvmName("showView")
    fun show(view: View) = view.show()

    /**
     * The JvmName annotations are needed because the extension View.show() and this show(view:
     * View) would otherwise compile to the same JVM signature on this object, and the same holds
     * for hide.
     */
    @JvmName("hideView")
    fun hide(view: View) = view.hide()

    fun setVisible(view: View, visible: Boolean) = view.showIf(visible)

    fun View.hideKeyboard() {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard for the window this view is attached to. A detached view has no
        // window token to pass.
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Cuts the bitmap into a circle whose diameter is the bitmap's width, centred in the bitmap.
     * On a bitmap taller than it is wide, the areas above and below the circle become transparent.
     * On a wider bitmap, the circle is cut off at the top and bottom.
     */
    fun getCircularBitmap(bitmap: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        // Any opaque colour would work here. The circle only serves as a mask for the SRC_IN draw
        // that follows.
        paint.color = 0xFF424242.toInt()
        canvas.drawCircle(bitmap.width / 2f, bitmap.height / 2f, bitmap.width / 2f, paint)
        // Keep only the part of the bitmap that lies inside the circle
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }

    fun checkReviewPrompt(fragment: Fragment) {
        val ctx = fragment.requireContext()
        // Reads the video counters and review flag with defaults of zero and false. Nothing is
        // written back to preferences.
        val prefs = ctx.getSharedPreferences("SETTING", Context.MODE_PRIVATE)

        val videoCount = prefs.getInt("videoCount", 0)
        val lastShow = prefs.getInt("lastShow", 0)
        prefs.getBoolean("reviewDone", false)

        // The review prompt is currently disabled.
        if (false && videoCount != lastShow && videoCount != 3 && videoCount != 5 && videoCount != 10 && videoCount != 20) {
            return
        }
    }

    /**
     * Splits the time into whole minutes and the remaining seconds. 125000 ms gives 2 minutes and
     * 125 - 120 = 5 seconds, so "02:05". Minutes are not wrapped into hours, so 3600000 ms gives
     * "60:00".
     */
    fun formatDuration(milliseconds: Long): String {
        return String.format(
            Locale.getDefault(), "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(milliseconds),
            TimeUnit.MILLISECONDS.toSeconds(milliseconds) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))
        )
    }

    /**
     * Reads the stored category from the "SETTING" preferences. It returns 0 when nothing has been
     * saved.
     */
    fun getUserCategory(context: Context): Int =
        context.getSharedPreferences("SETTING", Context.MODE_PRIVATE)
            .getInt("userCategory", 0)

    /**
     * Adds the singular category prefix for A1 and the plural prefix for ABM and CD. Any other
     * value is returned unchanged.
     */
    fun formatCategoryGroup(categoryGroup: String): String {
        return when (categoryGroup) {
            "A1" -> "Категория $categoryGroup"
            "ABM" -> "Категории $categoryGroup"
            "CD" -> "Категории $categoryGroup"
            else -> categoryGroup
        }
    }

    object RussianPluralFormatter {

        /**
         * Counts months as 30-day blocks and returns a drawable id rather than an index. Under one
         * month, exactly one month, two to six months, and everything longer each get their own
         * icon.
         */
        fun getFrequencyIndex(millis: Long): Int {
            val months = millis / (30L * 24 * 60 * 60 * 1000)

            return when {
                months < 1 -> R.drawable.ic_rule10
                months == 1L -> R.drawable.ic_rule8
                months in 2..6 -> R.drawable.ic_rule9
                else -> R.drawable.ic_rule11
            }
        }

        /**
         * Months are 30-day blocks. Whole years are handed to formatYears, and anything under a
         * month falls through to days. For example, 720 days is 24 months and becomes "раз в 2
         * года", 3 months becomes "каждые 3 месяца", and 13 months becomes "каждые 13 месяцев".
         */
        fun formatMonths(millis: Long): String {
            val months = millis / (30L * 24 * 60 * 60 * 1000)
            val years = (months / 12).toInt()

            return when {
                months < 1 -> formatDays(millis)
                months % 12 == 0L -> formatYears(years)
                months % 100 in 11..15 -> "каждые $months месяцев"
                months % 10 in 2..4 -> "каждые $months месяца"
                months % 10 == 1L -> "ежемесячно"
                else -> "каждые $months месяцев"
            }
        }

        private fun formatDays(millis: Long): String {
            val days = TimeUnit.MILLISECONDS.toDays(millis).toInt()

            return when {
                // A zero day count cascades to hours, then to minutes. Under one minute, the chain
                // ends with an empty string.
                days == 0 -> formatHours(millis)
                days % 10 == 1 && days % 100 != 11 -> "ежедневно"
                // The 10..20 check keeps 12 to 14 on the genitive plural form. So 3 gives "каждые
                // 3 дня" and 12 gives "каждые 12 дней".
                days % 10 in 2..4 && (days % 100) !in 10..20 -> "каждые $days дня"
                else -> "каждые $days дней"
            }
        }

        private fun formatHours(millis: Long): String {
            val hours = TimeUnit.MILLISECONDS.toHours(millis).toInt()

            return when {
                hours == 0 -> formatMinutes(millis)
                hours % 10 == 1 && hours % 100 != 11 -> "каждый час"
                hours % 10 in 2..4 && (hours % 100) !in 10..20 -> "каждые $hours часа"
                else -> "каждые $hours часов"
            }
        }

        private fun formatMinutes(millis: Long): String {
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millis).toInt()

            return when {
                minutes == 0 -> ""
                minutes % 10 == 1 && minutes % 100 != 11 -> "каждую минуту"
                minutes % 10 in 2..4 && (minutes % 100) !in 10..20 -> "каждые $minutes минуты"
                else -> "каждые $minutes минут"
            }
        }

        /**
         * years is never zero when reached from formatMonths, because a month count of 0 takes the
         * days branch first.
         */
        private fun formatYears(years: Int): String {
            return when {
                years == 0 -> ""
                years % 100 in 11..15 -> "каждые $years лет"
                years % 10 == 1 -> "ежегодно"
                years % 10 in 2..4 -> "раз в $years года"
                else -> "каждые $years лет"
            }
        }
    }

    /**
     * Returns a page callback that resizes the pager while the user swipes. The work is posted to
     * view, so it runs after the current scroll callback returns rather than during it.
     */
    fun createPagerHeightSync(view: View, viewpager: ViewPager2, background: View, layout: View): ViewPager2.OnPageChangeCallback {
        return object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                view.post {
                    updateLayoutHeights(viewpager, position, positionOffset, background, layout)
                }
            }
        }
    }

    /**
     * Measures the page at its current width, with its height unconstrained, then adds the pager's
     * vertical padding. A null view gives null, so callers can tell that no page is available.
     */
    fun measureHeight(view: View?, viewPager2: View): Int? {
        view?.let {
            it.measure(
                View.MeasureSpec.makeMeasureSpec(it.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val measuredHeight = it.measuredHeight
            return measuredHeight + viewPager2.paddingTop + viewPager2.paddingBottom
        }
        return null
    }

    /**
     * Interpolates linearly and truncates the result. For example, from 400 to 600 at a fraction
     * of 0.25 gives 450.
     */
    fun lerpInt(start: Int, end: Int, fraction: Float): Int {
        return (start * (1 - fraction) + end * fraction).toInt()
    }

    private fun updateLayoutHeights(pager: ViewPager2, position: Int, positionOffset: Float, background: View, layout: View) {
        // The pager's adapter must be a ReviewPagerAdapter, or this cast throws.
        val adapter = pager.adapter as ReviewPagerAdapter
        val currentHeight = measureHeight(adapter.getFragmentAt(position)?.view, pager).toIntOrZero()
        val nextHeight = measureHeight(adapter.getFragmentAt(position + 1)?.view, pager).toIntOrZero()

        // If either height comes out as zero, for instance when a page has no view yet, nothing
        // changes and the last applied height stays in place.
        if (currentHeight != 0 && nextHeight != 0) {
            val targetHeight = lerpInt(currentHeight, nextHeight, positionOffset)
            // The background and the pager receive the same interpolated height. Reassigning
            // layoutParams is what makes each view request a new layout.
            val backgroundParams = background.layoutParams
            backgroundParams.height = targetHeight
            background.layoutParams = backgroundParams
            background.invalidate()
            val pagerParams = pager.layoutParams
            pagerParams.height = targetHeight
            pager.layoutParams = pagerParams
            // Remeasures the enclosing layout at its fixed width so that it picks up the new child
            // heights.
            layout.measure(
                View.MeasureSpec.makeMeasureSpec(layout.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            layout.invalidate()
        }
    }

    fun ProgressBar.setProgressTint(color: Int) {
        // Only the indeterminate drawable is tinted. A determinate progress drawable keeps its own
        // colour.
        indeterminateDrawable.setColorFilter(
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_IN)
        )
    }

    /**
     * Reads the stored role from the "SETTING" preferences. It returns 0 when nothing has been
     * saved.
     */
    fun getUserRole(context: Context): Int =
        context.getSharedPreferences("SETTING", Context.MODE_PRIVATE)
            .getInt("userRole", 0)

    fun String?.orDefault(fallback: String): String {
        // null, empty and whitespace-only strings all give the fallback.
        return if (this.isNullOrBlank()) fallback else this
    }

    /**
     * Gives null for a negative index or one past the end, instead of throwing.
     */
    fun <T> List<T>.getOrNullAt(index: Int): T? = if (index in indices) this[index] else null

    fun <T> List<T>.isValidIndex(index: Int): Boolean = index in indices

    /**
     * From API 26, java.util.Base64 is used, and it emits one unbroken line. Earlier versions use
     * android.util.Base64 with DEFAULT, which inserts line breaks.
     */
    fun ByteArray.encodeBase64(): String = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        java.util.Base64.getEncoder().encodeToString(this)
    } else {
        android.util.Base64.encodeToString(this, android.util.Base64.DEFAULT)
    }

    /**
     * Blank input returns false before the pattern is tried.
     */
    fun isValidEmail(target: CharSequence): Boolean =
        !target.isBlank() && target.isNotEmpty() && ValidationPatterns.EMAIL_ADDRESS.matcher(target).matches()

    /**
     * Uses CBC mode with PKCS5 padding. Both the key and the IV are the UTF-8 bytes of the given
     * strings, and the result is Base64 with DEFAULT flags. Cipher.init requires a 16-, 24- or
     * 32-byte key and a 16-byte IV, and throws otherwise.
     */
    private fun encryptAes(text: String, key: String, iv: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        val encrypted = cipher.run {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"), IvParameterSpec(iv.toByteArray(Charsets.UTF_8)))
            doFinal(text.toByteArray(Charsets.UTF_8))
        }
        return String(Base64.encode(encrypted, Base64.DEFAULT), Charsets.UTF_8)
    }

    private fun decryptAes(encryptedText: String, key: String, iv: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        val decoded = cipher.run {
            init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"), IvParameterSpec(iv.toByteArray(Charsets.UTF_8)))
            // The input must be the Base64 text produced by encryptAes with the same key and IV. A
            // different key or IV usually fails on padding with BadPaddingException.
            doFinal(Base64.decode(encryptedText, Base64.DEFAULT))
        }
        return String(decoded, Charsets.UTF_8)
    }

    /**
     * One string supplies both values: its last 32 characters become the key and its first 16
     * become the IV. With a 48-character ASCII string, the two do not overlap and the key is 32
     * bytes. A shorter string yields overlapping or shorter values.
     */
    fun String.encrypt(key: String): String = encryptAes(this, key.takeLast(32), key.take(16))
    fun String.decrypt(key: String): String = decryptAes(this, key.takeLast(32), key.take(16))

    fun toSpanned(html: String): Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)

    fun Toolbar.fitToolbarTitle() {
        // The title view is only reachable through the toolbar's private field
        val field = Toolbar::class.java.getDeclaredField("b")
        field.isAccessible = true
        // getDeclaredField throws NoSuchFieldException when no field has that name. A field
        // holding null makes the cast give null, and the styling below is then skipped.
        val titleTextView = field[this] as TextView?

        titleTextView?.apply {
            setSingleLine(false)
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER_HORIZONTAL
        }

        // The watcher keeps the title between 12 and 18 sp, measured against the width of the
        // title's parent.
        titleTextView?.addTextChangedListener(createAutoSizeWatcher(titleTextView, 12, 18))
    }

    fun createGradientBitmapDrawable(img: Bitmap, radius: Float, startColor: Int, endColor: Int): RoundedBitmapDrawable {
        val bitmap = Bitmap.createBitmap(img.width, img.height, Bitmap.Config.ARGB_8888)
        val paint = Paint().apply {
            // The gradient runs over the bottom third only. For a height of 300, it goes from y =
            // 200 to y = 300. CLAMP extends startColor over the upper two thirds, so the rectangle
            // covers the whole image with startColor above the gradient band.
            shader = LinearGradient(0f, img.height - (img.height / 3).toFloat(), 0f, img.height.toFloat(), startColor, endColor, Shader.TileMode.CLAMP)
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        }
        Canvas(bitmap).apply {
            drawBitmap(img, 0f, 0f, null)
            drawRect(0f, 0f, img.width.toFloat(), img.height.toFloat(), paint)
        }
        // The rounded drawable is created with system resources, so its density comes from the
        // system rather than from the app's context.
        return RoundedBitmapDrawableFactory.create(Resources.getSystem(), bitmap).apply {
            cornerRadius = radius
        }
    }

    /**
     * Fills up to countQuestons tickets, drawing at random without replacement. It draws first
     * from the tickets matched by number iMin, then from those matched by theme iMax. Tickets
     * already in questions are skipped, and the second pool also skips tickets already picked. If
     * both pools run out, the list comes back shorter.
     */
    fun pickRandomQuestions(database: SQLiteDatabase, userCategory: UserCategory, questions: List<TicketModel>, iMin: Int, iMax: Int, countQuestons: Int): ArrayList<TicketModel> {
        val result = ArrayList<TicketModel>()

        val byNumber = TicketDatabase.queries.queryByNumberInTicket(database, userCategory, iMin).toMutableList()
        while (byNumber.isNotEmpty()) {
            val i = (Math.random() * byNumber.size).toInt()
            byNumber.removeAt(i).let { ticket ->
                if (!questions.contains(ticket)) {
                    result.add(ticket)
                    // The size is checked only after an add, so a count of zero or less never ends
                    // this loop early.
                    if (result.size == countQuestons) return result
                }
            }
        }

        val byCategory = TicketDatabase.queries.queryByTheme(database, userCategory, iMax).toMutableList()
        while (byCategory.isNotEmpty()) {
            val i = (Math.random() * byCategory.size).toInt()
            val ticket = byCategory.removeAt(i)
            if (questions.contains(ticket) || result.contains(ticket)) {
                continue
            }
            result.add(ticket)
            if (result.size == countQuestons) break
        }

        return result
    }

    class IPv4Dns : Dns {
        /**
         * Keeps only the IPv4 results of the system lookup. A host that resolves to IPv6 addresses
         * alone therefore yields an empty list.
         */
        override fun lookup(hostname: String): List<InetAddress> {
            val all = Dns.SYSTEM.lookup(hostname)
            return all.filterIsInstance<Inet4Address>()
        }
    }
}
