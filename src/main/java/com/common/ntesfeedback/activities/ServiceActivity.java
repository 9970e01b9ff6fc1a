/*
 * Runs a customer-service chat screen: it loads stored feedback messages into one list that
 * FeedbackAdapter renders, sends the user's text and pictures as requests, and records each
 * message's send status in FeedbackMessageDatabase. onCreate counts faqPosition, loads the stored
 * messages, then asks the server for the auto-reply (FAQ) data; the result can add an auto-reply
 * message into the timeline and sets the on-duty or off-duty look of the input field and float
 * panel. onResume registers the activity as the manager's message listener, and onDestroy
 * unregisters it only if it is still registered. Every method first checks the static
 * $ledeIncementalChange hook, which can replace its body.
 */
package com.common.ntesfeedback.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.LayoutParams;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.ntesfeedback.R;
import com.common.ntesfeedback.document.AutoReply;
import com.common.ntesfeedback.document.AutoReplyInfo;
import com.common.ntesfeedback.document.FeedbackMessage;
import com.common.ntesfeedback.framework.ServiceHub;
import com.common.ntesfeedback.json.JsonSerializer;
import com.common.ntesfeedback.requests.FaqRequest;
import com.common.ntesfeedback.requests.SendFeedbackRequest;
import com.common.ntesfeedback.requests.UploadPictureRequest;
import com.common.ntesfeedback.response.AutoReplyResponse;
import com.common.ntesfeedback.response.FeedbackSendResponse;
import com.common.ntesfeedback.sendpicture.PictureCompressor;
import com.common.ntesfeedback.sendpicture.RecentPictureFinder;
import com.common.ntesfeedback.sendpicture.RefreshCallback;
import com.common.ntesfeedback.view.KeyboardListenLayout;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.view.pulltorefreshview.RefreshListenerAdapter;
import com.netease.pluginbasiclib.view.pulltorefreshview.RefreshView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import plugin.feedback.AppContextHolder;
import plugin.feedback.DiagnoseLauncher;
import plugin.feedback.FeedbackAdapter;
import plugin.feedback.FeedbackLog;
import plugin.feedback.FeedbackMessageDatabase;
import plugin.feedback.FeedbackResult;
import plugin.feedback.ResultCallback;
import plugin.feedback.ToastUtil;
import plugin.feedback.UserPrefs;

/**
 * Acts as the listener for its own views, list scrolling, the manager's incoming messages
 * (MessageCallback), queued picture sends (RefreshCallback), keyboard resizes and adapter item
 * actions, so all these events arrive on one instance that holds the shared state below.
 */
public class ServiceActivity extends FeedbackBaseActivity implements OnClickListener, OnScrollListener, MessageCallback, RefreshCallback, KeyboardListenLayout.OnResizeListener,
		FeedbackAdapter.MessageActionListener {
	/**
	 * The adapter gets this same list at creation, so every add is followed by
	 * notifyDataSetChanged. loadMessages and the auto-reply path sort it by createTime. Sends,
	 * received messages and reply clicks only append, without sorting.
	 */
	private ArrayList<FeedbackMessage> messages;
	private ListView listView;
	private EditText editText;
	private Button sendButton;
	/**
	 * Guards pull-to-refresh: it is true from the moment a delayed load is scheduled until that
	 * load finishes, and a second pull during that time only ends the refresh animation.
	 */
	boolean refreshing;
	private RefreshView refreshView;
	private FeedbackAdapter adapter;
	/**
	 * Null until the server answer, the stored "FAQ" JSON or FeedbackConfig fills it; isOffDuty
	 * and onReplyClick read it, and isOffDuty falls back to the clock while it is null.
	 */
	private AutoReplyInfo autoReplyInfo;
	private FeedbackManager manager;
	private ImageView workerStatusImage;
	private TextView workerDescView;
	private View floatPanel;
	View serviceView;
	private Button telephoneButton;
	private LinearLayout backLayout;
	private ImageView sendPictureView;
	/**
	 * Read from the intent extras; with no extras it stays false, and with extras but no key it is
	 * true.
	 */
	private boolean showFaq;
	/**
	 * Set in onCreate from countNewUserMessages; when nonzero, the auto-reply is timed to sit just
	 * before the last faqPosition messages.
	 */
	private int faqPosition = 0;
	private KeyboardListenLayout keyboardLayout;
	/**
	 * Holds the last picture path offered in the confirm dialog; when the newest picture equals
	 * it, the send-picture button goes straight to the image gallery instead.
	 */
	private String lastImagePath = "";
	/**
	 * Built by requestAutoReply or loadLocalFaq; loadMessages(null) adds it to the list when it is
	 * already set.
	 */
	FeedbackMessage autoResponseMessage = null;
	/**
	 * Passed to FaqRequest; onCreate replaces a missing or empty value with "default".
	 */
	private String referer;

	final String dateFormatPattern = "yyyy-MM-dd HH:mm:ss";
	/**
	 * The pattern is fixed width and zero padded, so comparing two createTime strings as text
	 * gives time order; for example "09:05:00" sorts before "10:00:00" because '0' < '1'.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern, Locale.CHINA);

    /**
     * When set and isNeedPatch answers true for a method's id, that method forwards its arguments
     * to accessDispatch and skips its own body; each inner class has its own copy.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * The list exists before onCreate, so the adapter built there never receives null.
     */
    public ServiceActivity() {
        messages = new ArrayList<FeedbackMessage>();
    }

    /**
     * Shows the message's bitmap in a full-screen popup anchored at the bottom of root; a message
     * without an image shows nothing.
     */
    private void showImagePopup(final FeedbackMessage msg, View root) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1571668738, new Object[]{msg, root})) {
            $ledeIncementalChange.accessDispatch(this, -1571668738, new Object[]{msg, root});
            return;
        }
        if (msg.getImage() != null) {
            View layout = LayoutInflater.from(this).inflate(R.layout.activity_show_image_popup, null, false);
            final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView image = (ImageView) layout.findViewById(R.id.listview_popup_show_iv);
            // The background drawable, together with outside-touchable and focusable, lets touches
            // outside the content and the back key reach the popup.
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);

            image.setBackgroundColor(Color.WHITE);
            Bitmap bitmap = msg.getImage();
            // The displayed bitmap is what compressBitmap returns, not the message's own bitmap.
            Bitmap newBitmap = PictureCompressor.compressBitmap(bitmap);
            image.setImageBitmap(newBitmap);

            // A tap on the image dismisses the popup when it is showing, otherwise shows it as a
            // drop-down anchored to the image.
            image.setOnClickListener(new OnClickListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    // When Monitor.onViewClick returns true the click ends at once; each exit path
                    // calls onViewClickEnd so begin and end calls stay paired.
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                        $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    if(popup.isShowing()) {
                        Monitor.dismissPopupWindow(popup);
                    } else {
                        Monitor.showAsDropDown(popup, v);
                    }
                    Monitor.onViewClickEnd(null);
                }
            });
            // The popup is match_parent in both directions, so showing it at the bottom with zero
            // offsets covers the window.
            Monitor.showAtLocation(popup, root, Gravity.BOTTOM, 0, 0);
        }
    }

	/**
	 * Fetches the FAQ data for the referer. On success it keeps the answer, optionally builds an
	 * auto-reply stamped with the current time, and sets duty texts. On failure it falls back to
	 * local FAQ data and resource texts. With addAutoMessage it then places the auto-reply into
	 * the sorted list.
	 */
	private void requestAutoReply(final boolean addAutoMessage) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2129171677, new Object[]{new Boolean(addAutoMessage)})) {
            $ledeIncementalChange.accessDispatch(this, 2129171677, new Object[]{new Boolean(addAutoMessage)});
            return;
        }
        FaqRequest autoRequest = new FaqRequest();
		autoRequest.setReferer(referer);
		autoRequest.execute(new ResultCallback() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
			public void onRequestComplete(FeedbackResult result) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -200284421, new Object[]{result})) {
                    $ledeIncementalChange.accessDispatch(this, -200284421, new Object[]{result});
                    return;
                }
                if (result.isSuccess()) {
					AutoReplyResponse response = (AutoReplyResponse) result;
					autoReplyInfo = response.getAutoReplyInfo();
					// Without addAutoMessage a successful answer does not rebuild
					// autoResponseMessage, so the list is left as it is.
					if (addAutoMessage) {
						autoResponseMessage = new FeedbackMessage();
						autoResponseMessage.setAutoResponse(true);
						autoResponseMessage.setCreateTime(dateFormat.format(new Date()));
						autoResponseMessage.setAutoResponseQuestions(autoReplyInfo.getAutoreply());
					}
					// autoReplyInfo was just replaced, so the server's ifOnline value decides here
					// before the clock does.
					if (isOffDuty()) {
						editText.setTextSize(14);
						editText.setHint("客服下班啦,留言我们会尽快回复您");
						workerStatusImage.setImageResource(R.drawable.icon_worker_sleepping);
						// The description text changes only when the server sends a non-empty
						// float message; otherwise the text set earlier stays.
						if (!TextUtils.isEmpty(autoReplyInfo.getFloatMessage())) {
							workerDescView.setText(autoReplyInfo.getFloatMessage());
						}
					} else {
						editText.setTextSize(16);
						editText.setHint("请输入您的意见");
						workerStatusImage.setImageResource(R.drawable.icon_worker_working);
						if (!TextUtils.isEmpty(autoReplyInfo.getFloatMessage())) {
							workerDescView.setText(autoReplyInfo.getFloatMessage());
						}
					}
				} else {
					// loadLocalFaq always builds autoResponseMessage, so the block below has a
					// message to work with on this path too.
					loadLocalFaq();
					updateWorkerStatus();
				}
				if (addAutoMessage) {
					// The auto-reply is moved back in time only when there are messages and some
					// were counted as new user messages.
					if (messages.size() > 0
							&& faqPosition != 0) {
						FeedbackLog.i("count", "request : " + autoResponseMessage.getCreateTime());
						FeedbackLog.i("count", "onRequestComplete size faqMsg.setCreateTime");
						// Clamps the count to the list size: for example faqPosition 7 with 5
						// messages becomes 5, so the index below is 0.
						if (faqPosition > messages.size()) { // 最后一次下班后发的信息数量
							faqPosition = messages.size();
						}
						// faqPosition is nonzero here, so the index is size minus faqPosition:
						// with 10 messages and faqPosition 3 it is 7, the first of the last three.
						String date = messages.get(messages.size() - (faqPosition == 0 ? 1 : faqPosition)).getCreateTime(); // 获取最后一次上班的信息的时间
						Date after = null;
						try {
							// A parse failure prints the stack trace and leaves after null.
							after = dateFormat.parse(date);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// The auto-reply gets a createTime one second earlier, so the sort below
						// places it directly before those messages. For example, 10:15:00 becomes
						// 10:14:59. A time that can't be read leaves the auto-reply's own time.
						if (after != null) {
							Calendar calendar = Calendar.getInstance();
							calendar.setTime(after);
							calendar.add(Calendar.SECOND, -1);
							autoResponseMessage.setCreateTime(dateFormat.format(calendar.getTime())); // 设定Faq的时间为最后一次上班的信息的时间的前一秒
						}
					}
					// An auto-reply with null questions is not added, but the list is still sorted
					// and redrawn.
					if (autoResponseMessage.getAutoResponseQuestions() != null) {
						messages.add(autoResponseMessage);
					}

					// Orders messages by createTime text, which matches time order for this fixed
					// format. Collections.sort is stable, so messages with equal times keep their
					// order in the list.
					Collections.sort(messages, new Comparator() {
                        static LedeIncementalChange $ledeIncementalChange;

                        public int compareMessages(FeedbackMessage first, FeedbackMessage second) {
                            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2079532193, new Object[]{first, second})) {
                                return ((Number) $ledeIncementalChange.accessDispatch(this, 2079532193, new Object[]{first, second})).intValue();
                            }
                            return first.getCreateTime().compareToIgnoreCase(second.getCreateTime());
                        }

						@Override
						public int compare(Object lhs, Object rhs) {
                            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1788600727, new Object[]{lhs, rhs})) {
                                return ((Number) $ledeIncementalChange.accessDispatch(this, 1788600727, new Object[]{lhs, rhs})).intValue();
                            }
                            return compareMessages((FeedbackMessage) lhs, (FeedbackMessage) rhs);
						}
					});
					adapter.notifyDataSetChanged();
					scrollToBottom();
				}
			}
		});
	}

	/**
	 * Marks the message SENDING, stores it and shows it before the request runs, so the row
	 * appears at once. The contains check stops a resend from adding the same object twice. The
	 * input field is cleared as soon as the request starts, not when it completes.
	 */
	private void sendTextMessage(final FeedbackMessage msg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1602223585, new Object[]{msg})) {
            $ledeIncementalChange.accessDispatch(this, 1602223585, new Object[]{msg});
            return;
        }
        msg.setSendStatus(FeedbackMessage.SENDING);
		FeedbackMessageDatabase.getInstance().upsertMessage(msg);
		if (!messages.contains(msg)) {
			messages.add(msg);
		}
		adapter.notifyDataSetChanged();
		scrollToBottom();
		SendFeedbackRequest request = new SendFeedbackRequest(this, msg);
		request.execute(new ResultCallback() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
			public void onRequestComplete(FeedbackResult result) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -200284421, new Object[]{result})) {
                    $ledeIncementalChange.accessDispatch(this, -200284421, new Object[]{result});
                    return;
                }
                if (result.isSuccess()) {
					FeedbackSendResponse response = (FeedbackSendResponse) result;
					// On success the send time replaces the creation time, and the server's id
					// replaces the local id.
					msg.setSendStatus(FeedbackMessage.SEND_SUCCESS);
					msg.setCreateTime(dateFormat.format(new Date()));
					FeedbackMessageDatabase database = FeedbackMessageDatabase.getInstance();
					// The row is deleted under the local id before the id changes; the upsert
					// after this branch then stores the message under the server id.
					database.deleteMessage(msg.getMsgId());
					msg.setMsgId(response.getMsgId());


					// Records on the shared manager that the first message has been sent; this
					// only ever changes false to true.
					if (!manager.isFirstMsgSet()) {
						manager.setFirstMsgSet(true);
					}

					// The server's answer can ask for a network diagnosis, which starts with the
					// application context and a fixed host.
					if (response.isNeedNetDiagno()) {
						DiagnoseLauncher.startDiagnosis(getApplicationContext(), "diagnose-host.example");
					}

				} else {
					msg.setSendStatus(FeedbackMessage.SEND_FAILED);
				}
				FeedbackLog.d("sendMsg", msg.getMessage() + "--" + msg.getMsgId());
				// Both outcomes are stored, so a failed message keeps SEND_FAILED and can be
				// resent from its row.
				FeedbackMessageDatabase.getInstance().upsertMessage(msg);
				scrollToBottom();
				adapter.notifyDataSetChanged();
				refreshView.finishRefresh();
			}
		});
		editText.setText("");
	}

	/**
	 * Reads stored messages relative to message, which is null on the first load and the oldest
	 * shown message on pull-to-refresh, adds them to the list and sorts everything by time. It
	 * also resets the "newMsg" count in UserPrefs to 0.
	 */
	private void loadMessages(final FeedbackMessage message) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1826693028, new Object[]{message})) {
            $ledeIncementalChange.accessDispatch(this, 1826693028, new Object[]{message});
            return;
        }
        ArrayList<FeedbackMessage> storedMessages = FeedbackMessageDatabase.getInstance().getMessages(message);
		// In onCreate this runs before requestAutoReply, so autoResponseMessage is still null
		// there; it can be set when a pull-to-refresh finds the list empty.
		if (message == null && autoResponseMessage != null) {
			FeedbackLog.i("count", "loadMsgFromStore : " + autoResponseMessage.getCreateTime());
			messages.add(autoResponseMessage);
		}

		messages.addAll(storedMessages);
		Collections.sort(messages, new Comparator() {
            static LedeIncementalChange $ledeIncementalChange;

            public int compareMessages(FeedbackMessage first, FeedbackMessage second) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2079532193, new Object[]{first, second})) {
                    return ((Number) $ledeIncementalChange.accessDispatch(this, 2079532193, new Object[]{first, second})).intValue();
                }
                return first.getCreateTime().compareToIgnoreCase(second.getCreateTime());
            }

			@Override
			public int compare(Object lhs, Object rhs) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1788600727, new Object[]{lhs, rhs})) {
                    return ((Number) $ledeIncementalChange.accessDispatch(this, 1788600727, new Object[]{lhs, rhs})).intValue();
                }
                return compareMessages((FeedbackMessage) lhs, (FeedbackMessage) rhs);
			}
		});
		adapter.notifyDataSetChanged();
		refreshView.finishRefresh();
		UserPrefs.obtain().putInt("newMsg", 0);
	}

	/**
	 * Fallback duty display that uses resource description strings; used when the FAQ request
	 * fails.
	 */
	private void updateWorkerStatus() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1842836777, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1842836777, new Object[0]);
            return;
        }
        // The off-duty branch uses the smaller 14 text size, the on-duty branch 16, the same pair
        // requestAutoReply sets.
        if (isOffDuty()) {
			editText.setHint("客服下班啦,留言我们会尽快回复您");
			editText.setTextSize(14);
			workerStatusImage.setImageResource(R.drawable.icon_worker_sleepping);
			workerDescView.setText(getResources().getString(R.string.worker_sleepping_desc));
		} else {
			editText.setTextSize(16);
			editText.setHint("请输入您的意见");
			workerStatusImage.setImageResource(R.drawable.icon_worker_working);
			workerDescView.setText(getResources().getString(R.string.worker_working_desc));
		}
	}

	/**
	 * Same flow as sendTextMessage, but it uploads the file at the message's image path. Success
	 * needs both a successful result and a retdesc other than "response_server_error". The server
	 * id is then the second '|'-separated field of retdesc, so "a|b" gives "b".
	 */
	private void sendPictureMessage(final FeedbackMessage msg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 516654890, new Object[]{msg})) {
            $ledeIncementalChange.accessDispatch(this, 516654890, new Object[]{msg});
            return;
        }
        msg.setSendStatus(FeedbackMessage.SENDING);
		FeedbackMessageDatabase.getInstance().upsertMessage(msg);
		if (!messages.contains(msg)) {
			messages.add(msg);
		}
		adapter.notifyDataSetChanged();
		scrollToBottom();
        // The image path must be set; resend only calls this method for messages whose path is
        // non-null.
        File imageFile = new File(msg.getImageUrl());
        UploadPictureRequest uploadRequest = new UploadPictureRequest(this, msg, imageFile);
        uploadRequest.execute(new ResultCallback() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onRequestComplete(FeedbackResult result) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -200284421, new Object[]{result})) {
                    $ledeIncementalChange.accessDispatch(this, -200284421, new Object[]{result});
                    return;
                }
                if (result.isSuccess()) {
                    String retdesc = result.getRetdesc();
                    if (!retdesc.equals("response_server_error")) {
                        msg.setSendStatus(FeedbackMessage.SEND_SUCCESS);
                        msg.setCreateTime(dateFormat.format(new Date()));
                        FeedbackMessageDatabase database = FeedbackMessageDatabase.getInstance();
                        database.deleteMessage(msg.getMsgId());
                        // The separator is escaped because split takes a regular expression, in
                        // which a bare '|' matches the empty string.
                        String[] parts = retdesc.split("\\|");
                        msg.setMsgId(parts[1]);

                        if (!manager.isFirstMsgSet()) {
                            manager.setFirstMsgSet(true);
                        }
                        FeedbackLog.d("图片发送", "图片发送成功");
                    } else {
                        msg.setSendStatus(FeedbackMessage.SEND_FAILED);
                        FeedbackLog.d("图片发送", "图片发送失败");
                    }
                } else {
                    msg.setSendStatus(FeedbackMessage.SEND_FAILED);
                    FeedbackLog.d("图片发送", "图片发送失败");
                }

                FeedbackMessageDatabase.getInstance().upsertMessage(msg);
                scrollToBottom();
                adapter.notifyDataSetChanged();
                refreshView.finishRefresh();
            }
        });
        editText.setText("");
    }

	/**
	 * Shows the telephone button only when the config has a service number, wires its click to
	 * onClick, then sets the title and back button. manager must already be initialized, since its
	 * config is read here.
	 */
	private void initTelephoneButton() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1363022044, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1363022044, new Object[0]);
            return;
        }
        if (TextUtils.isEmpty(manager.getConfig().getServiceTel())) {
			telephoneButton.setVisibility(View.GONE);
		} else {
			telephoneButton.setVisibility(View.VISIBLE);
		}
		telephoneButton.setText(getResources().getString(R.string.telephone));
		telephoneButton.setOnClickListener(this);
		setTitle("客服");
		initTitleView();
	}

	/**
	 * Uses the "FAQ" JSON saved in UserPrefs when present, otherwise the auto-reply info from
	 * FeedbackConfig; both branches build the same auto-reply message stamped with the current
	 * time.
	 */
	private void loadLocalFaq() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1407655608, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1407655608, new Object[0]);
            return;
        }
        String faq = UserPrefs.obtain().getString("FAQ");
		if (faq == null || "".equals(faq)) {
			autoReplyInfo = FeedbackConfig.getInstance(this).getAutoReplyInfo();
			autoResponseMessage = new FeedbackMessage();
			autoResponseMessage.setAutoResponse(true);
			FeedbackLog.i("count", "loadLocalFaq if faqMsg.setCreateTime");
			autoResponseMessage.setCreateTime(dateFormat.format(new Date()));
			autoResponseMessage.setAutoResponseQuestions(autoReplyInfo.getAutoreply());
		} else {
			autoReplyInfo = JsonSerializer.getInstance().deserialize(faq, AutoReplyInfo.class);
			autoResponseMessage = new FeedbackMessage();
			autoResponseMessage.setAutoResponse(true);
			FeedbackLog.i("count", "loadLocalFaq else faqMsg.setCreateTime");
			autoResponseMessage.setCreateTime(dateFormat.format(new Date()));
			autoResponseMessage.setAutoResponseQuestions(autoReplyInfo.getAutoreply());
		}
	}

	/**
	 * Blank input only shows a toast. Otherwise the message gets the current time in milliseconds
	 * as a local id, which the server id replaces after a successful send.
	 */
	private void sendInputText() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1079067360, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1079067360, new Object[0]);
            return;
        }
        if (Tools.isEmpty(editText.getText().toString())) {
			ToastUtil.show(this, "还是说点什么吧");
			return;
		}
		FeedbackMessage msg = new FeedbackMessage();
		msg.setMsgId("" + System.currentTimeMillis());
		msg.setMessage(editText.getText().toString());
		msg.setCreateTime(dateFormat.format(new Date()));
		msg.setIsUser(true);
		// A null image path marks this as a text message, which is how resend tells the two kinds
		// apart.
		msg.setImageUrl(null);
		sendTextMessage(msg);
	}

	private void openAllImages() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 76521548, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 76521548, new Object[0]);
            return;
        }
        Intent intent = new Intent(ServiceActivity.this, AllImageActivity.class);
		startActivity(intent);
	}

	/**
	 * A server ifOnline of 1 means on duty and 0 means off duty. Any other value, or no info,
	 * falls back to the device clock: off duty from 23:00:00 through 09:30:00, both included. For
	 * example "08:15:00" is at most "09:30:00", so true; "12:00:00" passes neither test, so false.
	 */
	private boolean isOffDuty() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -395173139, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -395173139, new Object[0])).booleanValue();
        }
        if (autoReplyInfo != null && autoReplyInfo.getIfOnline() >= 0) {
			if (autoReplyInfo.getIfOnline() == 1) {
				return false;
			}
			else if (autoReplyInfo.getIfOnline() == 0) {
				return true;
			}
		}
		Date now = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
		String text = format.format(now);
		Calendar cal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").getCalendar();
		cal.setTime(now);
		// The comparison works on text because HH:mm:ss is zero padded; the time is formatted in
		// the device's default time zone.
		if (text.compareTo("23:00:00") >= 0 || text.compareTo("09:30:00") <= 0) {
			return true;
		}
		return false;
	}

	/**
	 * Posts to the list so the scroll runs after the layout pass that follows
	 * notifyDataSetChanged; the target is one past the last position, and getCount already
	 * includes the footer view.
	 */
	private void scrollToBottom() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1539000810, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1539000810, new Object[0]);
            return;
        }
        listView.post(new Runnable() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
			public void run() {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0])) {
                    $ledeIncementalChange.accessDispatch(this, 1548812690, new Object[0]);
                    return;
                }
                listView.requestFocus();
				listView.setItemChecked(listView.getCount() + 1, true);
				listView.setSelection(listView.getCount() + 1);
				listView.smoothScrollToPosition(listView.getCount() + 1);
			}
		});
	}

	/**
	 * Shows the back area and makes a tap on it close the activity.
	 */
	public void initTitleView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -965262231, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -965262231, new Object[0]);
            return;
        }
        backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new OnClickListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            @TransformedDCSDK
            public void onClick(View v) {
                if (Monitor.onViewClick(v)) {
                    Monitor.onViewClickEnd(null);
                } else if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                    $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
                    Monitor.onViewClickEnd(null);
                } else {
                    finish();
                    Monitor.onViewClickEnd(null);
                }
            }
        });
	}

	@Override
	public void onUnreadCountChanged(int count) {

	}

	/**
	 * Called when the root layout changes size, for example when the keyboard opens, so the newest
	 * message stays in view.
	 */
	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1966496166, new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)})) {
            $ledeIncementalChange.accessDispatch(this, -1966496166, new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)});
        } else {
            scrollToBottom();
        }
	}

	/**
	 * The same message object is sent again: a non-null image path selects the picture upload,
	 * otherwise the text request, and the contains check in both keeps it from being listed twice.
	 */
	@Override
	public void resend(FeedbackMessage msg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1234743567, new Object[]{msg})) {
            $ledeIncementalChange.accessDispatch(this, -1234743567, new Object[]{msg});
            return;
        }
        FeedbackLog.d("OnRetry", "ImageUrl:" + msg.getImageUrl());
        if (msg.getImageUrl() != null) {
            sendPictureMessage(msg);
        } else {
            sendTextMessage(msg);
        }
    }

	/**
	 * Expects at least one message. When the first one was sent successfully, its id is recorded
	 * as the latest message id. The list is appended without sorting.
	 */
	@Override
	public void onMessagesReceived(List<FeedbackMessage> list) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 904902933, new Object[]{list})) {
            $ledeIncementalChange.accessDispatch(this, 904902933, new Object[]{list});
            return;
        }
        FeedbackLog.i("count", "getMessage from onReceivedUpdateUI of serviceActivity.");
		FeedbackMessage firstMsg = list.get(0);
		if (firstMsg.getSendStatus() == FeedbackMessage.SEND_SUCCESS) {
			FeedbackMessageDatabase.getInstance().replaceLatestMsgId(firstMsg.getMsgId());
		}
		messages.addAll(list);
		scrollToBottom();
		adapter.notifyDataSetChanged();
		refreshView.finishRefresh();
	}

    // Dispatches patched calls to the superclass implementations.
    @Override
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Maps each lifecycle method id to the matching superclass call; any other id does
        // nothing, and the result is always null.
        if (methodId == -641568046) {
            super.onCreate((Bundle) args[0]);
        } else if (methodId == -1504501726) {
            super.onDestroy();
        } else if (methodId == -1512649357) {
            super.onResume();
        } else if (methodId == 797441118) {
            super.onPause();
        }
        return null;
    }

	/**
	 * Sends every path queued in PictureCompressor.paths as its own picture message, then clears
	 * that shared list so a later call does not send them again.
	 */
	@Override
	public void onRefresh() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 240475206, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 240475206, new Object[0]);
            return;
        }
        FeedbackLog.d("ServiceActivity", "Bimp.previewList.size():" + PictureCompressor.paths.size());
		Bitmap bm;
		for (int i = 0; i < PictureCompressor.paths.size(); i++) {
			FeedbackLog.d(this.getClass().getSimpleName(), "--发送图片--");
			FeedbackMessage msg = new FeedbackMessage();
			bm = PictureCompressor.loadSampledBitmap(PictureCompressor.paths.get(i));
			// The index keeps the ids of one batch apart when they share a millisecond.
			msg.setMsgId("" + (System.currentTimeMillis() + i));
			msg.setMessage("发送图片");
			msg.setCreateTime(dateFormat.format(new Date()));
			msg.setSendPic(true);
			msg.setIsUser(true);
			msg.setImage(bm);
			msg.setImageUrl(PictureCompressor.paths.get(i));
			sendPictureMessage(msg);
		}
		PictureCompressor.paths.clear();
	}

	@Override
	public void onReplyClick(int index) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -228178528, new Object[]{new Integer(index)})) {
            $ledeIncementalChange.accessDispatch(this, -228178528, new Object[]{new Integer(index)});
            return;
        }
        try {
			AutoReply reply = null;
			for (AutoReply r : autoReplyInfo.getAutoreply()) {
				if (Integer.parseInt(r.getIndex()) == index) {
					reply = r;
					break;
				}
			}
			if (reply == null || TextUtils.isEmpty(reply.getReply())) {
				return;
			}
			FeedbackMessage msg = new FeedbackMessage();
			msg.setAutoResponse(true);
			msg.setCreateTime(dateFormat.format(new Date()));
			msg.setMessage(reply.getReply());
			messages.add(msg);
			adapter.notifyDataSetChanged();
			scrollToBottom();
		} catch (Exception e) {

		}
	}

    /**
     * Routes clicks by view id: send, send picture, telephone and input field. Every path ends
     * with onViewClickEnd.
     */
    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        } else if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
            Monitor.onViewClickEnd(null);
            return;
        }
        int id = v.getId();
		if (id == R.id.btn_send) {
			sendInputText();
		} else if (id == R.id.send_picture_tv) {
			// Offers the newest picture only when it differs from the one offered last; otherwise
			// the gallery opens directly.
			final String path = RecentPictureFinder.findLatestPicturePath(this);
			if (path != null && !lastImagePath.equals(path)) {
				FeedbackLog.d("GetLastImage", "path:" + path);
				lastImagePath = path;
				// The dialog shows a fresh sampled bitmap from the path, and a confirm loads it
				// again for the message.
				View layout = getLayoutInflater().inflate(R.layout.last_image_dialog, (ViewGroup) findViewById(R.id.lasg_image_layout));
				ImageView lastSaveImage = (ImageView) layout.findViewById(R.id.last_save_iv);
				lastSaveImage.setImageBitmap(PictureCompressor.loadSampledBitmap(path));
				AlertDialog alertDialog = new AlertDialog.Builder(this)
						.setTitle("您是要发送这张图片么？")
						.setView(layout)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							static LedeIncementalChange $ledeIncementalChange;

							@Override
							@TransformedDCSDK
                            public void onClick(DialogInterface dialog, int which) {
                                Monitor.onDialogClick(dialog, which);
                                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2118725709, new Object[]{dialog, new Integer(which)})) {
                                    $ledeIncementalChange.accessDispatch(this, 2118725709, new Object[]{dialog, new Integer(which)});
                                    Monitor.onDialogClickEnd(null, 0);
                                    return;
                                }
                                // The confirmed picture gets a millisecond local id and its path,
                                // so resend and sendPictureMessage treat it as a picture.
                                final FeedbackMessage msg = new FeedbackMessage();
								msg.setMsgId("" + System.currentTimeMillis());
								msg.setMessage("发送图片");
								msg.setCreateTime(dateFormat.format(new Date()));
								msg.setSendPic(true);
								msg.setIsUser(true);
								msg.setImage(PictureCompressor.loadSampledBitmap(path));
								msg.setImageUrl(path);
								sendPictureMessage(msg);
								Monitor.onDialogClickEnd(null, 0);
								return;
							}
						})
						.setNegativeButton("选择其他", new DialogInterface.OnClickListener() {
							static LedeIncementalChange $ledeIncementalChange;

							@Override
							@TransformedDCSDK
                            public void onClick(DialogInterface dialog, int which) {
                                Monitor.onDialogClick(dialog, which);
                                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2118725709, new Object[]{dialog, new Integer(which)})) {
                                    $ledeIncementalChange.accessDispatch(this, 2118725709, new Object[]{dialog, new Integer(which)});
                                    Monitor.onDialogClickEnd(null, 0);
                                    return;
                                }
                                // Choosing another picture opens the image gallery instead of
                                // sending.
                                openAllImages();
								Monitor.onDialogClickEnd(null, 0);
								return;
							}
						}).show();
				Monitor.showAlertDialogBuilder(alertDialog);
				} else {
				openAllImages();
			}
		} else if (id == R.id.btn_right) {
			// Asks before dialing. The dial intent carries the configured number, and a device
			// with no dialer makes startActivity throw ActivityNotFoundException, which is
			// ignored.
			showAlertDialog("联系客服", "拨打客服电话:" + manager.getConfig().getServiceTel() + " ?",
					"取消", null, "拨打", new DialogInterface.OnClickListener() {
						static LedeIncementalChange $ledeIncementalChange;

						@Override
						@TransformedDCSDK
                        public void onClick(DialogInterface dialog, int which) {
                            Monitor.onDialogClick(dialog, which);
                            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2118725709, new Object[]{dialog, new Integer(which)})) {
                                $ledeIncementalChange.accessDispatch(this, 2118725709, new Object[]{dialog, new Integer(which)});
                                Monitor.onDialogClickEnd(null, 0);
                                return;
                            }
                            dialog.dismiss();
							Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
							phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							phoneIntent.setData(Uri.parse("tel:" + manager.getConfig().getServiceTel()));
							try {
								startActivity(phoneIntent);
							} catch (ActivityNotFoundException e) {

							}
							Monitor.onDialogClickEnd(null, 0);
						}
					});
		} else if (id == R.id.edit_content) {
			// Tapping the input field resets the text size to 16 and shows the float panel only
			// when off duty.
			editText.setTextSize(16);
			if (!isOffDuty()) {
				floatPanel.setVisibility(View.GONE);
			} else {
				floatPanel.setVisibility(View.VISIBLE);
			}
		}
		Monitor.onViewClickEnd(null);
		return;
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState})) {
            $ledeIncementalChange.accessDispatch(this, -641568046, new Object[]{savedInstanceState});
            return;
        }
        // Order matters here: manager is initialized before initTelephoneButton reads its config,
        // the adapter exists before loadMessages calls notifyDataSetChanged, and faqPosition is
        // counted before the first load and the auto-reply request use it.
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			showFaq = bundle.getBoolean("data_show_faq", true);
			referer = bundle.getString("data_referer");
		}
		// A missing bundle or key leaves referer null, which is replaced here as well.
		if (TextUtils.isEmpty(referer)) {
			referer = "default";
		}

		FeedbackConfig.getInstance(this).getAutoReplyInfo();
		AppContextHolder.getInstance().setContext(this.getApplicationContext());
		// Turns on window hardware acceleration on API 11 and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		manager = FeedbackManager.getInstance();
		manager.init(getApplicationContext());
		// Registers the activity as the picture sender, which onDestroy removes only while it is
		// still this instance.
		manager.setPictureSender(this);
		telephoneButton = (Button) findViewById(R.id.btn_right);
		backLayout = (LinearLayout) findViewById(R.id.layout_back);
		initTelephoneButton();
		workerStatusImage = (ImageView) findViewById(R.id.worker_status_image);
		floatPanel = findViewById(R.id.feedback_floatpanel);
		workerDescView = (TextView) findViewById(R.id.worker_desc_tv);
		serviceView = findViewById(R.id.service_view);
		keyboardLayout = (KeyboardListenLayout) findViewById(R.id.layout_root);
		keyboardLayout.setOnResizeListener(this);
		refreshView = (RefreshView) findViewById(R.id.refreshview);
		refreshView.setEnableRefresh(true);
		refreshView.setEnableLoadMore(false);

		// Each pull waits 500 ms, then loads messages older than the first one shown, or all of
		// them when the list is empty; a pull during that wait only ends the animation.
		refreshView.setOnRefreshListener(new RefreshListenerAdapter() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
			public void onRefresh() {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -909395325, new Object[0])) {
                    $ledeIncementalChange.accessDispatch(this, -909395325, new Object[0]);
                    return;
                }
                super.onRefresh();
				if (refreshing) {
					refreshView.finishRefresh();
					return;
				}
				refreshing = true;
				refreshView.postDelayed(new Runnable() {
                    static LedeIncementalChange $ledeIncementalChange;

                    @Override
					public void run() {
                        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0])) {
                            $ledeIncementalChange.accessDispatch(this, 1548812690, new Object[0]);
                            return;
                        }
                        if (messages.size() > 0) {
							loadMessages(messages.get(0));
						} else {
							loadMessages(null);
						}
						refreshing = false;
					}
				}, 500);
			}
		});
		listView = (ListView) findViewById(R.id.list);
		LinearLayout empty = new LinearLayout(this);
		// Adds a 50 dp empty footer below the last message; getCount includes it.
		empty.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Tools.getPixelByDip(this, 50)));
		listView.addFooterView(empty);

		adapter = new FeedbackAdapter(messages, this, this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);

		editText = (EditText) findViewById(R.id.edit_content);
		editText.setOnClickListener(this);
		sendButton = (Button) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);

		sendPictureView = (ImageView) findViewById(R.id.send_picture_tv);
		sendPictureView.setOnClickListener(this);
		// Counted before loadMessages so the auto-reply retiming in requestAutoReply uses the
		// count from the database at startup.
		faqPosition = FeedbackMessageDatabase.getInstance().countNewUserMessages(); // 计算，最后一次下班后，用户一共发了多少条信息
		FeedbackLog.i("count", "faqPosition:" + faqPosition);
		loadMessages(null);
		FeedbackMessage lastMessage = null;
		if (messages.size() >= 1) {
			lastMessage = messages.get(messages.size() - 1);
		}
		// The auto-reply message is requested when there are no messages, the last one is the
		// user's, or showFaq is true. For example, a last message from the service with showFaq
		// false only updates the duty display.
		boolean shouldRequestFaq = lastMessage == null
				|| lastMessage.getIsUser()
				|| showFaq == true;
		requestAutoReply(shouldRequestFaq);
	}

	@Override
	protected void onDestroy() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1504501726, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1504501726, new Object[0]);
            return;
        }
        // Clears the shared picture queue so paths chosen in this screen are not sent by a later
        // one.
        PictureCompressor.paths.clear();
		super.onDestroy();
		FeedbackLog.i("count", "service activity destroy");
		// The listener and the sender are cleared only if they are still this instance, so a
		// registration made by a newer instance is kept.
		if (manager.getMessageListener() == this) {
			manager.setMessageListener(null);
		}
		if (manager.getPictureSender() == this) {
			manager.setPictureSender(null);
		}
	}

	/**
	 * The view's tag holds the row position. A message with no url, or the text "null", opens its
	 * image popup when it has an image; any other url is passed to the UI bus service, if one is
	 * available.
	 */
	@Override
	public void onHandleItemClick(View v) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 851260445, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, 851260445, new Object[]{v});
            return;
        }
        int position = ((Integer) v.getTag()).intValue();
		FeedbackMessage msg = messages.get(position);
		if (Tools.isEmpty(msg.getUrl()) || msg.getUrl().equals("null")) {
			if (msg.getImage() != null) {
				showImagePopup(msg, v);
			}
		} else {
			String uri = msg.getUrl();
			if (!Tools.isEmpty(uri)) {
				UIBusService service = ServiceHub.getInstance().getUiBusService();
				if (service != null) {
					service.openUri(uri, null);
				}
			}
		}
	}

	/**
	 * Sets poll state 1 on the shared manager; onResume sets it back to 0 and registers the
	 * listener again.
	 */
	@Override
	public void onPause() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 797441118, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 797441118, new Object[0]);
            return;
        }
        super.onPause();
		manager.setPollState(1);
	}

	@Override
	public void onResume() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1512649357, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1512649357, new Object[0]);
            return;
        }
        super.onResume();
		manager.setMessageListener(this);
		manager.setPollState(0);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1395456776, new Object[]{view, new Integer(scrollState)})) {
            $ledeIncementalChange.accessDispatch(this, 1395456776, new Object[]{view, new Integer(scrollState)});
            return;
        }
        // A fling falls through to the idle case, so both update the float panel by duty state;
        // touch scrolling changes nothing.
        switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:

		case OnScrollListener.SCROLL_STATE_IDLE: {
			if (!isOffDuty()) {
				floatPanel.setVisibility(View.GONE);
			} else {
				floatPanel.setVisibility(View.VISIBLE);
			}
			break;
		}
		}
	}
}
