// Stand-in for a sound card, for machines that have none: a Java Sound mixer whose output line takes
// audio at its real rate and discards it, so the app's own player runs as it would on a desktop. It
// is on the class path of the tests and of runs here only (README), never in the app.
package stubs.sound

import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioSystem
import javax.sound.sampled.Control
import javax.sound.sampled.DataLine
import javax.sound.sampled.Line
import javax.sound.sampled.LineListener
import javax.sound.sampled.Mixer
import javax.sound.sampled.SourceDataLine
import javax.sound.sampled.spi.MixerProvider

class NullMixerProvider : MixerProvider() {
    override fun getMixerInfo(): Array<Mixer.Info> = arrayOf(NullMixer.info)

    override fun getMixer(info: Mixer.Info?): Mixer = NullMixer
}

/** Lines that accept 16-bit PCM of any rate and channel count. */
object NullMixer : Mixer {
    val info = object : Mixer.Info("Null output", "stubs", "Discards audio at its real rate", "1") {}
    private val any = AudioSystem.NOT_SPECIFIED
    private val lineInfo = DataLine.Info(SourceDataLine::class.java, AudioFormat(AudioFormat.Encoding.PCM_SIGNED, any.toFloat(), 16, any, any, any.toFloat(), false))

    override fun getMixerInfo() = info
    override fun getSourceLineInfo(): Array<Line.Info> = arrayOf(lineInfo)
    override fun getTargetLineInfo(): Array<Line.Info> = emptyArray()
    override fun getSourceLineInfo(info: Line.Info): Array<Line.Info> = if (isLineSupported(info)) arrayOf(lineInfo) else emptyArray()
    override fun getTargetLineInfo(info: Line.Info): Array<Line.Info> = emptyArray()
    override fun isLineSupported(info: Line.Info) = info.matches(lineInfo)
    /**
     * Returns a new line for any description, even one isLineSupported rejects, where Java Sound's
     * Mixer.getLine throws IllegalArgumentException for an unsupported line.
     */
    override fun getLine(info: Line.Info): Line = NullLine(lineInfo)
    override fun getMaxLines(info: Line.Info) = AudioSystem.NOT_SPECIFIED
    /**
     * Stays empty even while lines are open, where a Java Sound mixer returns its open source
     * lines.
     */
    override fun getSourceLines(): Array<Line> = emptyArray()
    override fun getTargetLines(): Array<Line> = emptyArray()
    override fun synchronize(lines: Array<out Line>?, maintainSync: Boolean) = throw IllegalArgumentException("No synchronization")
    override fun unsynchronize(lines: Array<out Line>?) = Unit
    override fun isSynchronizationSupported(lines: Array<out Line>?, maintainSync: Boolean) = false
    override fun getLineInfo(): Line.Info = Line.Info(Mixer::class.java)
    override fun open() = Unit
    override fun close() = Unit
    override fun isOpen() = true
    override fun getControls(): Array<Control> = emptyArray()
    override fun isControlSupported(control: Control.Type?) = false
    override fun getControl(control: Control.Type?): Control = throw IllegalArgumentException("No controls")
    override fun addLineListener(listener: LineListener?) = Unit
    override fun removeLineListener(listener: LineListener?) = Unit
}

/** An output line whose writes take as long as the audio they carry lasts. */
class NullLine(private val info: Line.Info) : SourceDataLine {
    private var format = AudioFormat(44100f, 16, 2, true, false)
    private var startNanos = 0L

    @Volatile private var open = false

    @Volatile private var running = false

    @Volatile private var frames = 0L

    override fun open(format: AudioFormat, bufferSize: Int) = open(format)
    override fun open(format: AudioFormat) {
        this.format = format
        frames = 0
        open = true
    }

    override fun write(b: ByteArray, off: Int, len: Int): Int {
        if (frames == 0L) startNanos = System.nanoTime()
        frames += len / format.frameSize
        val due = startNanos + (frames * 1e9 / format.frameRate).toLong()
        while (running && System.nanoTime() < due) Thread.sleep(5)
        return len
    }

    /**
     * Returns at once, where a Java Sound line's drain blocks until queued data has played.
     */
    override fun drain() = Unit
    override fun flush() = Unit
    override fun start() {
        running = true
    }

    override fun stop() {
        running = false
    }

    override fun isRunning() = running
    override fun isActive() = running
    override fun getFormat() = format
    override fun getBufferSize() = format.frameSize * 4096
    override fun available() = bufferSize
    override fun getFramePosition() = frames.toInt()
    override fun getLongFramePosition() = frames
    override fun getMicrosecondPosition() = (frames * 1e6 / format.frameRate).toLong()
    override fun getLevel() = AudioSystem.NOT_SPECIFIED.toFloat()
    override fun getLineInfo() = info
    override fun open() {
        open = true
    }

    override fun close() {
        open = false
        running = false
    }

    override fun isOpen() = open
    override fun getControls(): Array<Control> = emptyArray()
    override fun isControlSupported(control: Control.Type?) = false
    override fun getControl(control: Control.Type?): Control = throw IllegalArgumentException("No controls")
    override fun addLineListener(listener: LineListener?) = Unit
    override fun removeLineListener(listener: LineListener?) = Unit
}
