/*
 * Event file manager that names each file from an sa_ prefix, a random UUID, the clock's time and
 * .tap. It reports width and height from the format given to setFormat, falling back to the
 * parent's values until a format is set.
 */
package app.support;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class TapRecordingWriter extends EventFileManager<Event> {
	public Subject format;
	
	public TapRecordingWriter(Context context, EventConverter depthCallback, DurationProvider durationProvider, FileStore fileStore) throws IOException {
		super(context, depthCallback, durationProvider, fileStore, 100);
	}
	
	public void setFormat(Subject format) {
		this.format = format;
	}
	
	@Override
	public String generateFileName() {
		return "sa_" + UUID.randomUUID().toString() + "_" + clock.now() + ".tap";
	}
	
	@Override
	public int getWidth() {
		Subject format = this.format;
		return format == null ? super.getWidth() : format.width;
	}
	
	@Override
	public int getHeight() {
		Subject format = this.format;
		return format == null ? super.getHeight() : format.height;
	}
}
