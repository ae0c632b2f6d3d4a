/*
 * Displays a single entry of a shared file list inside a pager: an IMAGE type goes through Glide
 * into an image view, and anything else plays in a VideoView. The same flow applies as in the
 * status pager page, but the index comes from Whatsapp_VideoViewActivity.pagerposition and the
 * layout is FragmentVideoViewpagerBinding. newInstance fills the static list and position.
 * onResume shows the indexed entry, and onPause stops the video view.
 */
package altetia.videoplayerallformat.videoplayer.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import altetia.videoplayerallformat.videoplayer.activity.Whatsapp_VideoViewActivity;
import altetia.videoplayerallformat.videoplayer.databinding.FragmentVideoViewpagerBinding;
import altetia.videoplayerallformat.videoplayer.duplicate.adapter.Whatsapp_StatusVideoAdapter;
import altetia.videoplayerallformat.videoplayer.enumdata.Whatsapp_FileType;
import altetia.videoplayerallformat.videoplayer.model.Whatsapp_LocalFile;

public class Whatsapp_VIdeoViewpagerFragment extends BaseFragment {
    /**
     * Shared by all instances, and replaced whenever newInstance runs; the empty initial list
     * keeps the size check in onResume from seeing null.
     */
    static ArrayList<Whatsapp_LocalFile> allVideos = new ArrayList<>();
    /**
     * Static like allVideos, so the most recent newInstance call sets it for every page.
     */
    static int position = 0;
    /**
     * Built in onCreateView; the lifecycle methods below dereference it, so they assume the view
     * exists.
     */
    FragmentVideoViewpagerBinding binding;
    Context context;
    Whatsapp_StatusVideoAdapter statusVideoAdapter;
    ArrayList<Whatsapp_LocalFile> videoFiles;
    String[] testDeviceIds = {"F5827CCE2B0E29231C1FABE8C2BE7A67","F131SDDBC55B6A45A3A6A6EF6377EF8E","WSDSDSDESDB6A45A3A6A6EF63S77EF8E",
            "F1212121ESDB6A45A3A6A6EF63S77EF8E","ASDSADSSADSASDA45A3A6A6EF6377EF8E",
            "99866A0745F6225655C6BFC6DEFB7C3F", "1E18C8EF8412E71BC051696C0CD39AB9",
            "9907EDE7EC211068A41485CFE6E54FD1", "43F8C9D09D2A18AE4194C9606CD34BBD",
            "2211460B6B40A7F349F0AC767E6D2CB6", "B17FE51F94F4BDE89D2DF66874132E74",
            "727197021451B590D3DA977B1A6D7011", "5EBCE8A3FA8BDFD94F704D05D92C430A",
            "BBD662A26BD535F57C36B49190A01CDD", "E8B23B8E80759E5DB73ECE30A4EC1BE6", "258D30C2400A7C4C38527DBB2924076E",
            "79A4740B1AC1F345A9C9700D1077614F","5F19AE752D7AA98A79BBA56149A37CE7","8495431EE1D8C738AED694504891E16E"};


    /**
     * Returns a fragment with no arguments bundle; the list and position reach it only through the
     * static fields. A call newInstance(0, files) makes allVideos refer to files for every
     * existing instance too.
     */
    public static Whatsapp_VIdeoViewpagerFragment newInstance(int position, ArrayList<Whatsapp_LocalFile> allvideos) {
        Log.e("VIdeoViewpaposition","" + position);
        allVideos = allvideos;
        Whatsapp_VIdeoViewpagerFragment.position = position;
        Whatsapp_VIdeoViewpagerFragment f = new Whatsapp_VIdeoViewpagerFragment();
        return f;
    }



    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // The root is not attached here (false), since the ViewPager adds each page's view itself.
        binding = FragmentVideoViewpagerBinding.inflate(inflater, viewGroup, false);
        // Supplies this fragment to the data-binding layout's variable.
        binding.setFragment(this);
        // Logs the activity's current pager index when the page view is created.
        Log.e("playposition", "" + Whatsapp_VideoViewActivity.pagerposition);

        return binding.getRoot();
    }


    @Override
    public void onPause() {
        // Stopping before super.onPause ends playback once the page is no longer in the
        // foreground.
        binding.videoView.stopPlayback();
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.e("playpositiononResume", "" + Whatsapp_VideoViewActivity.pagerposition);
        // The shared list is empty once the process is restored: the page has nothing to show.
        if (Whatsapp_VideoViewActivity.pagerposition >= allVideos.size()) {
            super.onResume();
            return;
        }
        // The index comes from Whatsapp_VideoViewActivity.pagerposition, not from position; the
        // check above keeps it valid for allVideos. A case-insensitive IMAGE match takes the
        // image branch, and any other type goes to the video view.
        if (allVideos.get(Whatsapp_VideoViewActivity.pagerposition).getFileType().equalsIgnoreCase(Whatsapp_FileType.IMAGE.getType())) {
            binding.videoView.setVisibility(View.GONE);
            // Glide scopes the load to the activity's lifecycle and draws black until the image
            // arrives.
            Glide.with(getActivity()).load(allVideos.get(Whatsapp_VideoViewActivity.pagerposition).getFile())
                    .apply(new RequestOptions().centerCrop().placeholder(android.R.color.black).fitCenter()).into(binding.imgdesign);
        } else {
            binding.imgdesign.setVisibility(View.GONE);
            // Each resume sets the path again and calls start, so the video replays from the
            // beginning.
            binding.videoView.setVideoPath(allVideos.get(Whatsapp_VideoViewActivity.pagerposition).getFile());
            binding.videoView.start();
        }



        super.onResume();
    }



    @Override
    public void onAttach(Context context) {
        // The attached context is stored for later use by the fragment.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
