/*
 * Builds the profile header shown on a user's page: the user's avatar, name, credit counts, follow
 * and fan counts, a row of pet tiles and a blurred copy of the avatar as the background. The
 * constructor inflates the layout, lets initView choose which buttons show (the like and chat
 * buttons for another user, the notification and chat-list icons for one's own profile), and
 * prepares the circular image options. refreshUserInfoUI then fills every view from a UserInfoResp
 * and can be called again to rebind. setHasNewChat and setNotifyImage only swap icons on the two
 * views that initView located.
 */
package com.sytalio.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.common.utils.DataResource;
import com.common.utils.FastBlur;
import com.sytalio.forum.data.UserPreference;
import com.sytalio.forum.ui.notify_chat.ChattingActivity;
import com.sytalio.forum.ui.pet.PetEditActivity;
import com.sytalio.forum.view.CircleBitmapDisplayer;
import com.sytalio.forum.ui.tab_find.view.LikeFriendButton;
import com.sytalio.forum.volley.entity.UserInfoResp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class Tab3MyHeadLayout extends LinearLayout{
	
	private LikeFriendButton likeBtn;
	private Button chattingBtn;
	/**
	 * Set only from the constructor's isMe argument; it decides the edit flag passed on clicks and
	 * whether the add-pet tile is shown, while initView also treats a matching stored user id as
	 * one's own profile.
	 */
	private boolean isMyself;
	private Context mContext;
	private View mRootView;
	/**
	 * Replaced on every refreshUserInfoUI call; the click handlers read this field when clicked,
	 * so they use the most recent id rather than the one present when they were attached.
	 */
	private String mUserId;
	/**
	 * topbg is looked up in refreshUserInfoUI rather than initView, and the blur callback writes
	 * into it once the avatar has loaded.
	 */
	private ImageView mNotifyImageView,mChatImageView,topbg;
	public Tab3MyHeadLayout(Context context,String userId,boolean isMe) {
		super(context);
		mContext = context;
		mUserId = userId;
		isMyself = isMe;
		// Inflating with a null parent drops the root's own layout params, so the view is added
		// with explicit match-parent width and wrap-content height.
		mRootView = LayoutInflater.from(mContext).inflate(R.layout.tab3_my_head_layout, null);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.WRAP_CONTENT);
		addView(mRootView, param);
		// initView does not use the image options, so it can run before they are built;
		// refreshUserInfoUI does use them and needs construction to have finished.
		initView();
		float width = getResources().getDimension(R.dimen.img_logo_size_small);
		// The circle radius is half the small logo dimension, truncated by the cast: a width of 61
		// pixels gives 30.5, which becomes 30.
		userLogoOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_image_user_logo) 
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new CircleBitmapDisplayer((int) (width/2)))
		.build();
	
		// Pet images use the same scheme with the large logo dimension, so their radius is half of
		// that size.
		float petWidth = getResources().getDimension(R.dimen.img_logo_size_large);
		optionsPet = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_image_pet)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new CircleBitmapDisplayer((int) (petWidth/2)))
		.build();
	}

	void initView()
	{
		likeBtn =(LikeFriendButton) mRootView.findViewById(R.id.tab3_my_layout_userinfo_isfriend);
		chattingBtn =(Button) mRootView.findViewById(R.id.tab3_my_layout_userinfo_chatting);
		mNotifyImageView =(ImageView) mRootView.findViewById(R.id.tab3_my_notify);
		mNotifyImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					
					// The message screen opens only when the login check passes; otherwise nothing
					// is started from here.
					if(UserLoginUtil.checkLogin(mContext, false)){
						Intent intent = new Intent(mContext,MyMessageActivity.class);
						mContext.startActivity(intent);
					}
				}
		});
		mChatImageView = (ImageView) mRootView.findViewById(R.id.tab3_my_chatlist);
		// Own profile either by the constructor flag or because the shown id equals the logged-in
		// user's id; the two button groups are always in opposite visibility states.
		if(isMyself ||mUserId.equals(UserPreference.getInstance().getUserUid())){
			likeBtn.setVisibility(View.GONE);
			chattingBtn.setVisibility(View.GONE);
			mNotifyImageView.setVisibility(View.VISIBLE);
			mChatImageView.setVisibility(View.VISIBLE);
		}else{
			likeBtn.setVisibility(View.VISIBLE);
			chattingBtn.setVisibility(View.VISIBLE);
			mNotifyImageView.setVisibility(View.GONE);
			mChatImageView.setVisibility(View.GONE);
		}
	}

	/**
	 * Built once in the constructor and reused by every refresh for the avatar and each pet image.
	 */
	private DisplayImageOptions userLogoOptions,optionsPet;

	/**
	 * Rebinds all header views from userInfo, looking them up again on each call; the pet row is
	 * cleared and rebuilt each time.
	 */
	void refreshUserInfoUI(String userid,final UserInfoResp userInfo) {
		mUserId = userid;
		
		topbg = (ImageView) mRootView.findViewById(R.id.tab3_my_top_bg);
		LinearLayout userLayout =(LinearLayout) mRootView.findViewById(R.id.tab3_my_layout_userinfo_userlayout);
		ImageView userlogo =(ImageView) mRootView.findViewById(R.id.tab3_my_layout_userinfo_logo);
		TextView userName =(TextView) mRootView.findViewById(R.id.tab3_my_layout_userinfo_name);
		userName.setText(userInfo.getGrouptitle());
		TextView integral =(TextView) mRootView.findViewById(R.id.tab3_my_layout_userinfo_integral);
		LinearLayout dogLayout = (LinearLayout) mRootView.findViewById(R.id.tab3_my_layout_userinfo_dogs_layout);
		RadioButton friendBtn = (RadioButton) mRootView.findViewById(R.id.tab3_my_head_friend);
		RadioButton fansBtn = (RadioButton) mRootView.findViewById(R.id.tab3_my_head_fans);
		 
		
			// The like button and chat listener are set up even when initView has hidden them for
			// one's own profile.
			likeBtn.init(mUserId, userInfo.isFollow(), 0);
			chattingBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,ChattingActivity.class);
					// The chat screen receives the current user id together with the plid and
					// username from this response.
					intent.putExtra("KEY_USER_ID", mUserId);
					intent.putExtra("KEY_PLID", userInfo.getPlid());
					intent.putExtra("KEY_USERNAME", userInfo.getUsername());
					mContext.startActivity(intent);
				}
			});
		
		// The username is stored as the layout's tag, while the click handler passes the user id
		// and the edit flag.
		userLayout.setTag(userInfo.getUsername());
		userLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,UserDetailInfoActivity.class);
				intent.putExtra("KEY_CAN_EDIT", isMyself);
				intent.putExtra("KEY_USER_ID", mUserId);
				mContext.startActivity(intent);
			}
		});
		
		// The same avatar URL is loaded a second time further down to produce the blurred
		// background.
		ImageLoader.getInstance().displayImage(userInfo.getAvatar(), userlogo, userLogoOptions);
		
		
		// Both credit values are shown as a text label followed by the raw number.
		integral.setText("积分"+userInfo.getExtcredits1());
		TextView coin =(TextView) mRootView.findViewById(R.id.tab3_my_layout_userinfo_coin);
		coin.setText("狗民币"+userInfo.getExtcredits2());
		
		// Clearing first keeps repeated refreshes from stacking duplicate pet tiles.
		dogLayout.removeAllViews();
		List<UserInfoResp.DogInfo> doglist = userInfo.getDogs();
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
		// These margins are in raw pixels and apply to every pet tile and to the add-pet tile.
		param.leftMargin =10;
		param.rightMargin=10;
		for (UserInfoResp.DogInfo dogInfo : doglist) {
			View dogItem =LayoutInflater.from(mContext).inflate(R.layout.tab3_my_pet_info_item, null);
			ImageView dogLogo =(ImageView) dogItem.findViewById(R.id.tab3_my_pet_info_logo);
			ImageLoader.getInstance().displayImage(dogInfo.getDog_avatar(), dogLogo, optionsPet);
			TextView nameTV =(TextView) dogItem.findViewById(R.id.tab3_my_pet_info_name );
			nameTV.setText(dogInfo.getDog_name());
			TextView statusTV= (TextView) dogItem.findViewById(R.id.tab3_my_pet_info_status);
			// Maps the dog's status value to a display name using the paired name and value
			// arrays.
			DataResource dataResource = new DataResource(mContext, R.array.pet_status_name, R.array.pet_status_value);
			statusTV.setText(dataResource.getName(dogInfo.getDog_status()));
			dogItem.setTag(dogInfo.getDog_id());
			dogItem.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The pet id is read back from the tag set when the tile was built, so each
					// tile opens its own pet.
					String petId = (String) v.getTag();
					PetEditActivity.launch(mContext, petId, isMyself);
				}
			});
			dogLayout.addView(dogItem, param);
		}
		// The add-pet tile always comes after the existing pets and depends only on the
		// constructor flag.
		if(isMyself){
			ImageView addPetBtn = new ImageView(mContext);
			addPetBtn.setImageResource(R.drawable.tab3_my_add_pet);
			addPetBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(mContext,PetAddActivity.class);
					mContext.startActivity(intent);
					
				}
			});
			dogLayout.addView(addPetBtn,param);
		}
		 // Only the number is enlarged 1.5 times: for 128 follows the text is the number, a
		 // newline and the label, and the span covers characters 0 to 3.
		 SpannableString followNums = new SpannableString(
				 userInfo.getFollownums()+ "\n关注");
		 followNums.setSpan(new RelativeSizeSpan(1.5f), 0, String
			.valueOf(userInfo.getFollownums()).length(),
			Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		 SpannableString fansNums = new SpannableString(userInfo.getFansnums()
			+ "\n粉丝");
		 fansNums.setSpan(new RelativeSizeSpan(1.5f), 0, String.valueOf(
			userInfo.getFansnums()).length(),
		Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		 friendBtn.setText(followNums);
		 fansBtn.setText(fansNums);
		 // Loads the avatar without a target view so the callback can build the background from
		 // the decoded bitmap.
		 ImageLoader.getInstance().loadImage(
				userInfo.getAvatar(),
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri,
							View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri,
							View view,
							FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri,
							View view, Bitmap loadedImage) {
						try {
							if (loadedImage != null
									&& !loadedImage.isRecycled()) {
								// The image is drawn into a new ARGB_8888 bitmap of the same size
								// and the blur is run on that copy, so the bitmap passed to the
								// listener is not drawn on here.
								Bitmap overlay = Bitmap
										.createBitmap(
												loadedImage.getWidth(),
												loadedImage.getHeight(),
												Bitmap.Config.ARGB_8888);
								Canvas canvas = new Canvas(
										overlay);
								Paint paint = new Paint();
								// Bitmap filtering smooths the copy while it is drawn.
								paint.setFlags(Paint.FILTER_BITMAP_FLAG);
								canvas.drawBitmap(
										loadedImage, 0, 0,
										paint);
								// Blurs with radius 10, and the result replaces overlay.
								overlay = FastBlur
										.doBlur(overlay,
												10, true);
								// If the blur throws ArrayIndexOutOfBoundsException, the catch
								// below leaves the background showing whatever it had before.
								topbg.setImageBitmap(overlay);
							}
						} catch (ArrayIndexOutOfBoundsException e) {

					}

				}

					@Override
					public void onLoadingCancelled(String imageUri,
							View view) {

					}
				});;
	}
	
    /**
     * No click listener is attached to the chat-list icon here; callers reach it through this
     * getter.
     */
    public ImageView getChatImageView(){
    	return mChatImageView;
    }
    
    /**
     * Shows the highlighted chat icon when there are new messages and the default icon otherwise.
     */
    public void setHasNewChat(boolean hasNewMessage){
    	if (hasNewMessage) {
    		mChatImageView.setImageResource(R.drawable.tab3_my_head_layout_msg_c);
		}
    	else {
    			mChatImageView.setImageResource(R.drawable.tab3_my_head_layout_msg_default_icon);
		}
    	
    }
    /**
     * Uses the same two-state icon swap for the notification view.
     */
    public void setNotifyImage(boolean hasNewMessage) {
    	if (hasNewMessage) {
    		mNotifyImageView
    				.setImageResource(R.drawable.tab3_my_head_layout_notify_c);
    	} else {
    		mNotifyImageView
    				.setImageResource(R.drawable.tab3_my_head_layout_notify_default_icon);

    	}
	}
       
		
	
}
