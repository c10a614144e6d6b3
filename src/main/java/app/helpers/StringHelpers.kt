// Some helpers reach members that their libraries do not make public.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")
@file:JvmName("StringHelpers")

package app.helpers

import android.animation.FloatEvaluator
import android.graphics.Canvas
import android.os.Parcel
import android.os.RemoteException
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzcgs
import com.elvirel.video.downloader.videodownloader.act.Mainact
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import java.io.File

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed
import kotlinx.coroutines.flow.noImpl

import org.apache.http.impl.auth.NTLMEngineImpl
import org.xbill.DNS.TextParseException
import org.xbill.DNS.Tokenizer

fun sumFourInts(a: Int, b: Int, c: Int, d: Int): Int = a + b + c + d

/**
 * The three values are summed first, wrapping on Int overflow, and only that sum is rotated by n
 * bits.
 */
fun rotateLeftSum(a: Int, b: Int, c: Int, n: Int): Int = NTLMEngineImpl.rotintlft(a + b + c, n)

/**
 * capacity only sizes the first buffer, and longer text still fits. A negative capacity makes
 * StringBuilder throw NegativeArraySizeException.
 */
fun newStringBuilderWithCapacity(capacity: Int, text: String): StringBuilder = StringBuilder(capacity).append(text)

/**
 * Entries go in the order shown, so when two keys are equal the later value wins: firstKey equal
 * to thirdKey leaves thirdValue.
 */
fun putFourEntries(firstValue: Int, map: HashMap<String, Int>, firstKey: String, secondValue: Int, secondKey: String, thirdValue: Int, thirdKey: String, fourthValue: Int, fourthKey: String): Unit {
    map.put(firstKey, firstValue)
    map.put(secondKey, secondValue)
    map.put(thirdKey, thirdValue)
    map.put(fourthKey, fourthValue)
}

/**
 * The Int is reinterpreted bit for bit, so negatives wrap: 5u plus -1 becomes 5u + 4294967295u,
 * which overflows to 4u.
 */
fun addUInt(uInt: UInt, int32: Int): UInt = uInt + int32.toUInt()

fun buildMixedWithCapacity(cap: Int, prefix: String, n1: Int, sep: String, n2: Int): StringBuilder = StringBuilder(cap).append(prefix).append(n1).append(sep).append(n2)

fun buildStringWithCapacity(cap: Int, left: String, number: Int): String {
    val sb = StringBuilder(cap)
    sb.append(left)
    sb.append(number)
    return sb.toString()
}

fun buildMixedStringWithCapacity(cap: Int, s1: String, n1: Int, s2: String, n2: Int): String {
    val sb = StringBuilder(cap)
    sb.append(s1)
    sb.append(n1)
    sb.append(s2)
    sb.append(n2)
    return sb.toString()
}

/**
 * Appends to the caller's builder, so the returned string also holds any earlier contents: a
 * builder holding "x" yields "xabcd".
 */
fun appendFourStrings(sb: StringBuilder, a: String, b: String, c: String, d: String): String {
    sb.append(a)
    sb.append(b)
    sb.append(c)
    sb.append(d)
    return sb.toString()
}

fun newStringBuilderFrom(text: String): StringBuilder = StringBuilder().append(text)

fun appendIntAndString(target: StringBuilder, value: Int, suffix: String): String {
    target.append(value)
    target.append(suffix)
    return target.toString()
}

/**
 * Returns nothing, so the caller reads the changed builder afterwards.
 */
fun appendStringCharString(sb: StringBuilder, text1: String, text2: Char, text3: String): Unit {
    sb.append(text1)
    sb.append(text2)
    sb.append(text3)
}

fun appendFourToBuilder(sb: StringBuilder, a: String, b: String, c: String, d: String): Unit {
    sb.append(a)
    sb.append(b)
    sb.append(c)
    sb.append(d)
}

fun appendTwoStrings(target: StringBuilder, first: String, second: String): String {
    target.append(first)
    target.append(second)
    return target.toString()
}

/**
 * FloatEvaluator computes start + fraction * (end - start) on float values, so the Double start is
 * narrowed. For example, 0.0 to 10f at fraction 0.25 gives 2.5.
 */
fun evaluateFloatFromDouble(startValue: Double, evaluator: FloatEvaluator, fraction: Float, endValue: Float?): Float = evaluator.evaluate(fraction, startValue, endValue)

fun appendThreeStrings(target: StringBuilder, first: String, second: String, third: String): String {
    target.append(first)
    target.append(second)
    target.append(third)
    return target.toString()
}

fun appendIntAndChar(target: StringBuilder, value: Int, suffix: Char): String {
    target.append(value)
    target.append(suffix)
    return target.toString()
}

fun concatStringIntString(text: String, middle: Int, suffix: String): StringBuilder = StringBuilder().append(text).append(middle).append(suffix)

fun newStringBuffer(text: String): StringBuffer = StringBuffer().append(text)

/**
 * No qualifier annotations are passed, so Moshi looks up the plain adapter for type, with
 * fieldName handed to Moshi alongside it.
 */
fun moshiAdapterFor(moshi: Moshi, type: Class<*>, fieldName: String, label: String): JsonAdapter<Any> = moshi.adapter<Any>(type, emptySet<Annotation>(), fieldName)

/**
 * Multiplication comes before the truncating integer division. Value 7, multiplier 3, divisor 2
 * and offset 1 give 21 / 2 = 10, plus 1 is 11. A zero divisor throws ArithmeticException.
 */
fun scaleAndOffset(value: Int, multiplier: Int, divisor: Int, offsetAmount: Int): Int = value * multiplier / divisor + offsetAmount

/**
 * Value 5, origin 2, scale 1.5 and offset 1 give (5 - 2) * 1.5 + 1 = 5.5.
 */
fun scaleDifference(value: Float, origin: Float, scale: Float, offsetAmount: Float): Float = (value - origin) * scale + offsetAmount

fun concatStringInt(text: String, number: Int): String = text + number

fun concatStrIntStr(text: String, number: Int, suffix: String): String = text + number + suffix

fun concatStrIntStrInt(text: String, number: Int, middle: String, number1: Int): String = text + number + middle + number1

fun concatStringLong(text: String, number: Long): String = text + number

fun concatStringFragmentString(text: String, fragment: Fragment, suffix: String): String = text + fragment + suffix

fun concatStringFile(text: String, file: File): String = text + file

fun concatStringClass(text: String, klass: Class<*>): String = text + klass

/**
 * String concatenation renders a null object as the text null.
 */
fun concatStringObject(text: String, `object`: Any?): String = text + `object`

/**
 * Passes message and cause to zzcgs.zzg, then returns a RemoteException built with no arguments.
 * Nothing is thrown here.
 */
fun remoteExceptionFrom(message: String, cause: Throwable): RemoteException {
    zzcgs.zzg(message, cause)
    return RemoteException()
}

/**
 * The binder is read before recycle, because the parcel must not be used once recycled. The result
 * may be null.
 */
fun readObjectWrapperAndRecycle(parcel: Parcel): IObjectWrapper? {
    val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
    parcel.recycle()
    return wrapper
}

fun concatTwoStr(text: String, other: String): String = text + other

fun concatThreeStr(text: String, text2: String, text3: String): String = text + text2 + text3

/**
 * The sum wraps on overflow before scaling: a hashCode of 10 with base 2 and multiplier 3 gives
 * 36.
 */
fun hashCodeScaled(text: String, base: Int, multiplier: Int): Int = multiplier * (text.hashCode() + base)

fun concatWithBuilder(text: String, suffix: String): StringBuilder = StringBuilder(text).append(suffix)

fun concatTwoStrings(text1: String, text2: String): StringBuilder = StringBuilder().append(text1).append(text2)

fun concatThreeStrings(text1: String, text2: String, text3: String): StringBuilder = StringBuilder().append(text1).append(text2).append(text3)

fun concatMixedFive(text1: String, number2: Int, text3: String, number4: Int, text5: String): StringBuilder = StringBuilder().append(text1).append(number2).append(text3).append(number4).append(text5)

fun concatFourStr(text: String, text2: String, text3: String, text4: String): String = text + text2 + text3 + text4

/**
 * Any list already under key is replaced. The returned list is the stored instance, so adding to
 * it updates the map's entry.
 */
fun <K, V> putNewListLinked(map: LinkedHashMap<K, ArrayList<V>>, key: K): ArrayList<V> {
    val list: ArrayList<V> = ArrayList()
    map.put(key, list)
    return list
}

/**
 * Works like putNewListLinked for any MutableMap, and iteration order depends on the map passed
 * in.
 */
fun <K, V> putNewListInMap(map: MutableMap<K, ArrayList<V>>, key: K): ArrayList<V> {
    val list: ArrayList<V> = ArrayList()
    map.put(key, list)
    return list
}

fun evaluateFloatFromFloat(endValue: Float, evaluator: FloatEvaluator, fraction: Float, startValue: Float?): Float = evaluator.evaluate(fraction, startValue, endValue)

fun evaluateFloatFromBoxedDouble(endValue: Float, evaluator: FloatEvaluator, fraction: Float, startValue: Double?): Float = evaluator.evaluate(fraction, startValue, endValue)

/**
 * noImpl is called first, and the KotlinNothingValueException is returned only if that call comes
 * back normally.
 */
fun throwNoImpl(): KotlinNothingValueException {
    noImpl()
    return KotlinNothingValueException()
}

/**
 * text and line are joined with no separator to form the message, and the exception is returned,
 * not thrown.
 */
fun tokenizerException(text: String, line: String, tokenizer: Tokenizer): TextParseException = tokenizer.exception(text + line)

/**
 * The character is read before action runs, so an out-of-range index throws and action is never
 * called.
 */
fun <R> invokeOnCharAt(text: CharSequence, index: Int, action: (Char) -> R): R = action(text[index])

/**
 * The unsigned-array variants follow the same order: the element is read, then passed to
 * operation.
 */
fun <R> invokeOnUByte(s: UByteArray, i: Int, operation: (UByte) -> R): R {
    return operation(s[i])
}

fun <R> invokeOnUInt(s: UIntArray, i: Int, operation: (UInt) -> R): R {
    return operation(s[i])
}

fun <R> invokeOnULong(s: ULongArray, i: Int, operation: (ULong) -> R): R {
    return operation(s[i])
}

fun <R> invokeOnUShort(s: UShortArray, i: Int, operation: (UShort) -> R): R {
    return operation(s[i])
}

/**
 * restoreToCount pops every save made after savedCanvasCount was reached. For example, two saves
 * from count 1 followed by restoring to 1 undo both.
 */
fun restoreCanvasFinally(startMarker: Int, canvas: Canvas, savedCanvasCount: Int, endMarker: Int): Unit {
    canvas.restoreToCount(savedCanvasCount)
}

/**
 * cancelConsumed is internal to kotlinx.coroutines and is reached through the file-level
 * suppression. cause may be null.
 */
fun cancelChannelConsumed(startMarker: Int, channel: ReceiveChannel<*>, cause: Throwable?, endMarker: Int): Unit {
    channel.cancelConsumed(cause)
}

/**
 * Resolves resId through the activity's resources, which throw Resources.NotFoundException for an
 * unknown id, then applies the colour.
 */
fun setTextColorFromResource(mainact: Mainact, resId: Int, text: TextView): Unit = text.setTextColor(mainact.resources.getColor(resId))

/**
 * Adds num to deque's head and wraps the sum into deq's backing array with positiveMod, giving a
 * physical slot index.
 */
fun positiveModIndex(deque: ArrayDeque<*>, num: Int, deq: ArrayDeque<*>): Int = deq.positiveMod(deque.head + num)

/**
 * Appends the view's exceptionLabel text, reached through the file suppression, and returns the
 * builder's whole contents.
 */
fun appendExceptionLabel(view: RecyclerView, bufferTag: StringBuilder): String {
    bufferTag.append(view.exceptionLabel())
    return bufferTag.toString()
}
