/*
 * Declares the view contract for the audio reader screen, with nothing beyond ABActivityViewer.
 */
package cn.zallafen.gov.putuonews.activity.mp3reader;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

public interface MP3ReaderViewer extends ABActivityViewer {


}
