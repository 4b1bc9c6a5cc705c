/*
 * Lists the mp3 files found under AudioFolder on external storage, including subfolders, and hands
 * a tapped one to whatever app can view audio. onCreate sets the layout, requests a banner and an
 * interstitial ad, makes sure the folder exists, builds the file list once, and binds Adpterclass,
 * which reads the same list. Entries are stored relative to root; getListFiles strips that prefix
 * and the click handler adds it back.
 */
package com.talmeria.real.rabab.free;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class Rabablist extends Activity {
	
	private PublisherInterstitialAd interstitialAd; 


	
	ListView lv;
	/**
	 * Ends with a slash, so stripped entries carry no leading slash and root + entry gives the
	 * full path.
	 */
	String root = Environment.getExternalStorageDirectory().toString() + "/AudioFolder/";
	
	/**
	 * Relative paths filled once in onCreate; the adapter and the click listener both index it by
	 * list position.
	 */
	ArrayList<String> files;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rabablist);

		
		lv = (ListView)this.findViewById(R.id.listView);
				
				
		InitAdmobInterstitial();
		
		
		// Banner ad in the layout, loaded with a plain request.
		AdView adview = (AdView)this.findViewById(R.id.adView);
	    AdRequest adre = new AdRequest.Builder().build();
	    adview.loadAd(adre);
		
		
		File audioFolder = new File(root);
		if(!audioFolder.exists()){
			audioFolder.mkdir();
			Toast.makeText(getApplicationContext(), "Create Dir Successfully", 1000).show();
			
		}
		// A file at root + "old/audio12.mp3" is stored as "old/audio12.mp3".
		files = getListFiles(new File(root));
		
		Adpterclass adapterr = new Adpterclass();
		lv.setAdapter(adapterr);
		
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,final View view, final int position, long id) {
				
				// The list holds paths below the folder, so the full path is rebuilt from root.
				String path = root + files.get(position);

				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				File file = new File(path);
				intent.setDataAndType(Uri.fromFile(file), "audio/*");
				startActivity(intent);
			
				
			}
		});
		
		}
	
	/**
	 * Same pattern as in MainActivity: the interstitial shows itself as soon as it loads.
	 */
	private void InitAdmobInterstitial() {
		interstitialAd = new PublisherInterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
		interstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});
	
	}
	
	
	
	/**
	 * Recurses into subfolders and keeps each file's path below root; rows show the file name alone.
	 */
	private ArrayList<String> getListFiles(File parentDir) {
		ArrayList<String> inFiles = new ArrayList<String>();
		File[] files = parentDir.listFiles();
		// listFiles() returns null when the directory can't be read
		if (files == null) {
			return inFiles;
		}

		for (File file : files) {
			if (file.isDirectory()) {
				inFiles.addAll(getListFiles(file));
			} else {
				// Case-insensitive suffix test, so "TAKE.MP3" is kept.
				if (file.getName().toLowerCase().endsWith("mp3")) {
					// Child paths start with root's text, so cutting root.length characters leaves
					// the part below it.
					inFiles.add(file.getPath().substring(root.length()));
				}

			}

		}

		return inFiles;
		

		
	}
	
	
	/**
	 * One row per entry in files; getItem and getItemId both just return the position.
	 */
	public class Adpterclass extends BaseAdapter
	{
		
		
		public int getCount() {
			
			return files.size();
		}
		
		
		public Object getItem(int position) {
			
			return position;
		}
		
		
		public long getItemId(int position) {
			
			return position;
		}
		
		
		public View getView(int position,View convertView,ViewGroup parent) {
		
			// A new row is inflated on every call; convertView is not reused.
			convertView = Rabablist.this.getLayoutInflater().inflate(R.layout.rabab_itemlist, parent, false);
			
			
			TextView tv = (TextView)convertView.findViewById(R.id.rababtext);
			// getName keeps only the last segment, so "old/audio12.mp3" shows as "audio12.mp3".
			tv.setText(new File(files.get(position)).getName());
				
				
			return convertView;
	}
	}

	}
