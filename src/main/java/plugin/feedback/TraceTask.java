/*
 * Runs a traceroute-style probe of a host in the background by repeatedly invoking the system ping
 * command with a rising TTL, and reports the hop table to a listener. The host arrives as the
 * first task parameter: doInBackground passes it to executeTrace, then buildReport, which puts
 * device and user details ahead of the rows produced by traceHop. traceHop calls publishProgress
 * with the table so far after each hop. onProgressUpdate hands those values to reportProgress,
 * which forwards the first one to listener.onProgress. The finished report reaches
 * listener.onResult through onPostExecute and reportResult. Every instance runs on one static,
 * low-priority thread pool.
 */
package plugin.feedback;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.common.util.Tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceTask extends TaskRunner
{
    /**
     * onProgress receives the whole hop table gathered so far, without the header, while onResult
     * receives the full report including the header lines.
     */
    public interface TraceListener
    {
        public void onProgress(String partialReport);

        public void onResult(String result);
    }

    TraceListener listener;

    /**
     * At most two tasks can wait here. Once the four core threads are busy and two tasks are
     * queued, extra threads start up to ten. Beyond that, the executor's default policy rejects
     * the task with RejectedExecutionException.
     */
    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>(2);

    private static final ThreadFactory threadFactory = new ThreadFactory()
    {
        static LedeIncementalChange $ledeIncementalChange;
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r)
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -670590376, new Object[]{r}))
            {
                return (Thread) $ledeIncementalChange
                        .accessDispatch(this, -670590376, new Object[]{r});
            }

            // Threads are named in creation order starting from 1 and run at minimum priority.
            Thread t = new Thread(r, "Trace #" + counter.getAndIncrement());
            t.setPriority(Thread.MIN_PRIORITY);
            return t;
        }
    };

    /**
     * Four core threads and at most ten in all; threads above the core count end after 10 idle
     * seconds.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 10, 10,
            TimeUnit.SECONDS, taskQueue, threadFactory);

    public TraceTask(TraceListener listener)
    {
        this.listener = listener;
    }

    /**
     * Mutable probe state holding the target host and the TTL for the next ping. traceHop advances
     * the TTL after each hop that answers or times out.
     */
    private class TraceHop
    {
        static LedeIncementalChange $ledeIncementalChange;

        public TraceHop(String host, int ttl)
        {
            this.host = host;
            this.ttl = ttl;
        }

        public String getHost()
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -906137701, new Object[]{}))
            {
                return (String) $ledeIncementalChange.accessDispatch(this, -906137701, new Object[]{});
            }

            return host;
        }

        public void setTtl(int ttl)
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1536872245, new Object[]{ttl}))
            {
                $ledeIncementalChange.accessDispatch(this, 1536872245, new Object[]{ttl});
                return;
            }
            this.ttl = ttl;
        }

        public int getTtl()
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2130642957, new Object[]{}))
            {
                return ((Number) $ledeIncementalChange
                        .accessDispatch(this, 2130642957, new Object[]{})).intValue();
            }

            return ttl;
        }

        private String host;
        private int ttl;
    }

    private class HostAddress
    {
        static LedeIncementalChange $ledeIncementalChange;

        public HostAddress(String addr)
        {
            this.address = addr;
            // Prefer the text inside parentheses when present
            Pattern pattern = Pattern.compile("(?<=\\().*?(?=\\))");
            Matcher matcher = pattern.matcher(this.address);
            // Only the first parenthesised span is kept, so "abc(xyz)" becomes "xyz"; an address
            // with no parentheses is used whole.
            if (matcher.find())
            {
                this.address = matcher.group();
            }
        }

        public String getAddress()
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -906137701, new Object[]{}))
            {
                return (String) $ledeIncementalChange.accessDispatch(this, -906137701, new Object[]{});
            }

            return address;
        }

        private String address;
    }

    /**
     * Sends one echo request to the address through the ping command and returns everything it
     * printed. The result is empty if the command cannot run or prints nothing, and traceHop
     * treats that as a network error.
     */
    private String pingAddress(HostAddress hostAddress)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -248667513, new Object[]{hostAddress}))
        {
            return (String) $ledeIncementalChange
                    .accessDispatch(this, -248667513, new Object[]{hostAddress});
        }

        String result = "";
        Process pingProcess = null;
        BufferedReader pingReader = null;

        try
        {
            String addr = hostAddress.getAddress();
            String cmd = "ping -c 1 " + addr;
            pingProcess = Runtime.getRuntime().exec(cmd);
            pingReader = new BufferedReader(new InputStreamReader(pingProcess.getInputStream()));
            String line = null;
            // Lines are joined with no separator, so the patterns in traceHop search one
            // continuous string.
            while ((line = pingReader.readLine()) != null)
            {
                result += line;
            }
            pingReader.close();
            pingProcess.waitFor();
        } catch (IOException e)
        {
            e.printStackTrace();
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        } finally
        {
            try
            {
                if (null != pingReader)
                {
                    pingReader.close();
                }
                // The process is destroyed in every outcome, and any exception from closing or
                // destroying is ignored.
                pingProcess.destroy();
            } catch (Exception e)
            {
            }
        }
        return result;
    }

    // Pings the host with a growing TTL, one hop per round, up to a TTL of 30
    private String traceHop(TraceHop initHop)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1330166981, new Object[]{initHop}))
        {
            return (String) $ledeIncementalChange
                    .accessDispatch(this, -1330166981, new Object[]{initHop});
        }

        // finish ends the loop when the target answers or when ping produces no output. Reaching
        // TTL 30, or an I/O or interrupt error, also stops it.
        boolean finish = false;
        StringBuilder res = new StringBuilder(256);
        Process pingProcess = null;
        BufferedReader pingReader = null;

        // A capitalised "From" followed by a dotted IPv4 address marks a reply from an
        // intermediate hop. A lowercase "from ...: icmp_seq=1 ttl=" marks the echo reply from the
        // target itself. timePattern captures the round-trip value up to and including "ms".
        Pattern fromAddrPattern = Pattern.compile("(?<=From )(?:[0-9]{1,3}\\.){3}[0-9]{1,3}");
        Pattern fromHostPattern = Pattern
                .compile("(?<=from ).*(?=: icmp_seq=1 ttl=)");
        Pattern timePattern = Pattern.compile("(?<=time=).*?ms");

        while (!finish)
        {
            // The TTL starts at 1, and every branch that doesn't finish adds one, so at most 29
            // probes run (TTL 1 through 29).
            if (initHop.getTtl() >= 30)
                break;

            try
            {
                // -t sets the probe's TTL, so the packet expires at that hop and the router there
                // reports back.
                String cmd = "ping -c 1 -t " + initHop.getTtl() + " " + initHop.getHost();
                pingProcess = Runtime.getRuntime().exec(cmd);
                pingReader = new BufferedReader(new InputStreamReader(pingProcess.getInputStream()));
                String line = null;
                String result = "";
                while ((line = pingReader.readLine()) != null)
                {
                    result += line;
                }
                pingReader.close();
                pingProcess.waitFor();

                String pingedAddress = null;
                String pingedTime = null;

                Matcher fromAddrMatcher = fromAddrPattern.matcher(result);
                if (fromAddrMatcher.find())
                {
                    pingedAddress = fromAddrMatcher.group();
                    // The expiry reply carries no round-trip time, so the hop address is pinged
                    // directly to get one. An empty answer to that ping ends the trace as a
                    // network error.
                    String pingOutput = pingAddress(new HostAddress(pingedAddress));
                    if (pingOutput.length() == 0)
                    {
                        res.append("unknown host or network error\n");
                        finish = true;
                    } else
                    {
                        Matcher timeMatcher = timePattern.matcher(pingOutput);
                        if (timeMatcher.find())
                        {
                            pingedTime = timeMatcher.group();
                            // A row is the TTL, two tabs, the address, two tabs and the time, for
                            // example 3, then <addr>, then "12.3 ms".
                            res.append(initHop.getTtl());
                            res.append("\t\t");
                            res.append(pingedAddress);
                            res.append("\t\t");
                            res.append(pingedTime);
                            res.append("\n");
                        } else
                        {
                            res.append(initHop.getTtl());
                            res.append("\t\t");
                            res.append(pingedAddress);
                            res.append("\t\t timeout \n");
                        }
                        // Each publish carries the whole table so far, not just the new row.
                        publishProgress(res.toString());
                        initHop.setTtl(initHop.getTtl() + 1);
                    }
                } else
                {
                    // No intermediate-hop reply means one of three things: the target answered,
                    // ping printed nothing, or the output has neither form and counts as a timeout
                    // at this TTL.
                    Matcher fromHostMatcher = fromHostPattern.matcher(result);
                    if (fromHostMatcher.find())
                    {
                        finish = true;
                        pingedAddress = fromHostMatcher.group();
                        Matcher timeMatcher = timePattern.matcher(result);
                        // The target's row is added and published only when a time is found.
                        // Either way, finish is already set and the trace ends.
                        if (timeMatcher.find())
                        {
                            pingedTime = timeMatcher.group();
                            res.append(initHop.getTtl());
                            res.append("\t\t");
                            res.append(pingedAddress);
                            res.append("\t\t");
                            res.append(pingedTime);
                            res.append("\n");
                            publishProgress(res.toString());
                        }
                    } else
                    {
                        // Empty output means ping could not run or resolve the host, which ends
                        // the trace. Non-empty output with no reply moves on to the next TTL.
                        if (result.length() == 0)
                        {
                            res.append("unknown host or network error\n");
                            finish = true;
                        } else
                        {
                            res.append(initHop.getTtl());
                            res.append("\t\t");
                            res.append(" timeout ");
                            res.append("\n");
                            initHop.setTtl(initHop.getTtl() + 1);
                        }
                        publishProgress(res.toString());
                    }
                }
            } catch (IOException e)
            {
                // An I/O or interrupt error stops the loop, and the rows gathered so far are still
                // returned.
                e.printStackTrace();
                break;
            } catch (InterruptedException e)
            {
                e.printStackTrace();
                break;
            } finally
            {
                try
                {
                    if (null != pingReader)
                    {
                        pingReader.close();
                    }
                    pingProcess.destroy();
                } catch (Exception e)
                {
                }
            }
        }

        return res.toString();
    }

    private String buildReport(String host)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange
                .isNeedPatch(this, 497140862, new Object[]{host}))
        {
            return (String) $ledeIncementalChange
                    .accessDispatch(this, 497140862, new Object[]{host});
        }

        // Tracing starts at TTL 1 so that the first row is the nearest hop.
        TraceHop initHop = new TraceHop(host, 1);
        String res = traceHop(initHop);
        StringBuilder sb = new StringBuilder(256);
        // Header lines: the target, a device id from DeviceInfo, the account id only when it is
        // non-empty, and the city from FeedbackManager's user info. The hop rows follow.
        DeviceInfo devInfo = DeviceInfo.getInstance();
        sb.append("tracert: ").append(host).append("\n");
        String deviceId = devInfo.getImei(FeedbackManager.getInstance().getContext());
        sb.append("DeviceId: ").append(deviceId).append("\n");
        String accountId = FeedbackManager.getInstance().getUserInfo().getAcountId();
        if (Tools.isNotEmpty(accountId))
        {
            sb.append("AccountId: ").append(accountId).append("\n");
        }
        sb.append("CityId: ").append(FeedbackManager.getInstance().getUserInfo().getCity()).append("\n");
        sb.append(res);
        return sb.toString();
    }

    protected String executeTrace(String... args)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1519994054, new Object[]{args}))
        {
            return (String) $ledeIncementalChange
                    .accessDispatch(this, 1519994054, new Object[]{args});
        }

        String res = "";
        // Only the first argument is used. An empty argument array throws
        // ArrayIndexOutOfBoundsException.
        String host = args[0];
        res = buildReport(host);
        return res;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1325021319, new Object[]{result}))
        {
            $ledeIncementalChange.accessDispatch(this, -1325021319, new Object[]{result});
            return;
        }

        // The cast requires the result to be a String.
        reportResult((String) result);
    }

    @Override
    protected void onProgressUpdate(Object[] values)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1050423957, new Object[]{values}))
        {
            $ledeIncementalChange.accessDispatch(this, 1050423957, new Object[]{values});
            return;
        }
        // reportProgress reads values[0], so each publish must carry at least one String.
        reportProgress((String[]) values);
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -398571642, new Object[]{params}))
        {
            return (Object) $ledeIncementalChange
                    .accessDispatch(this, -398571642, new Object[]{params});
        }
        // The parameters must arrive as a String[] whose first element is the host.
        return executeTrace((String[]) params);
    }

    protected void reportProgress(String... values)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1944228733, new Object[]{values}))
        {
            $ledeIncementalChange.accessDispatch(this, -1944228733, new Object[]{values});
            return;
        }

        // The base implementation runs first. The listener then gets only the first value, and a
        // null listener just skips notification.
        super.onProgressUpdate(values);
        if (null != listener)
        {
            listener.onProgress(values[0]);
        }
    }

    protected void reportResult(String result)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -24706713, new Object[]{result}))
        {
            $ledeIncementalChange.accessDispatch(this, -24706713, new Object[]{result});
            return;
        }

        // The base implementation runs before the listener gets the finished report; a null
        // listener is skipped.
        super.onPostExecute(result);
        if (null != listener)
        {
            listener.onResult(result);
        }
    }

    @Override
    protected ThreadPoolExecutor getExecutor()
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 459839510, new Object[]{}))
        {
            return (ThreadPoolExecutor) $ledeIncementalChange
                    .accessDispatch(this, 459839510, new Object[]{});
        }
        // Replaces TaskRunner's executor, so every trace runs on the shared pool declared above.
        return executor;
    }
    static LedeIncementalChange $ledeIncementalChange;
}
