/*
 * Part of the servers' replacement (see StubServer): the hospital-appointment service. GET
 * /GetXML/?t=<op>&... answers XML (charset UTF-8) or "error:<code>:<msg>"; the same path serves
 * the health detail pages (t=GetHealthInfo), and POST /app/api.php keeps the booking records.
 * Hospitals, departments, doctors, the day's sections, patients and health events come from
 * stubs/data/appointment.xml; patients, bookings and records change in memory.
 */
package stubserver;

import java.io.StringReader;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Parses the seed XML once into a dom4j document, which every later request reads and changes in
 * place. answer runs one request at a time under the service's lock and picks its operation from
 * the t parameter. Several operations find the patient by txtCardId and need txtPWD to match that
 * patient's password; otherwise they reply with an error text. NewReg gives out card numbers from
 * a counter that starts at 330100100 and sets the first password to the last six characters of the
 * id number. WebRegister counts the reg elements already held for that doctor and start time, and
 * refuses once the count reaches the section's max.
 */
public final class AppointmentService {

	private final Document db;
	/** The api.php records, as posted. */
	public final List<Map<String, String>> records = new ArrayList<>();
	private int nextCard = 330100100;

	private AppointmentService(Document db) {
		this.db = db;
	}

	public static void register(StubServer server) throws Exception {
		AppointmentService s = new AppointmentService(new SAXReader().read(new StringReader(server.data("appointment.xml"))));
		server.route("/GetXML/", req -> s.answer(req));
		server.route("/app/api.php", req -> {
			synchronized (s) {
				s.records.add(req.form);
			}
			return StubServer.Reply.text("ok", "text/plain; charset=UTF-8");
		});
	}

	private synchronized StubServer.Reply answer(StubServer.Request q) {
		String t = q.param("t", "");
		Element root = db.getRootElement();
		Element out = DocumentHelper.createElement("root");
		Element p = patient(q.param("txtCardId"));
		switch (t) {
		case "Login":
			if (p == null) {
				return error("10002:该卡号未注册");
			}
			if (!p.attributeValue("password").equals(q.param("txtPWD"))) {
				return error("10001:密码错误");
			}
			out.addElement("ssid").setText(p.attributeValue("card"));
			for (String k : new String[] { "name", "idno", "birthday", "address", "telphone", "email" }) {
				out.addElement(k).setText(p.attributeValue(k));
			}
			return xml(out);
		case "GetSSID":
			Element byId = (Element) root.selectSingleNode("patient[@idno='" + q.param("Idno", "").replace("'", "") + "']");
			return byId == null ? error("该证件号未注册") : xml(out.addText(byId.attributeValue("card")));
		case "NewReg":
			String idno = q.param("idCode", "");
			String card = String.valueOf(nextCard++);
			Element n = root.addElement("patient").addAttribute("card", card)
					.addAttribute("password", idno.substring(Math.max(0, idno.length() - 6))).addAttribute("idno", idno);
			for (String k : new String[] { "name", "birthday", "telphone", "email", "sex", "code", "nation" }) {
				n.addAttribute(k, q.param(k, ""));
			}
			n.addAttribute("address", "");
			return xml(out.addText("注册成功，您的就诊卡号为" + card + "，初始密码为证件号后六位"));
		case "SetPass":
			if (p == null || !p.attributeValue("password").equals(q.param("OldPWD"))) {
				return error("10001:原密码错误");
			}
			p.addAttribute("password", q.param("ReqPWD"));
			return xml(out.addText("密码修改成功"));
		case "SetXman":
			if (!authorised(p, q)) {
				return error("10001:密码错误");
			}
			for (String k : new String[] { "name", "idno", "address", "telphone", "email" }) {
				p.addAttribute(k, q.param(k, ""));
			}
			return xml(out.addText("修改成功"));
		case "GetOrg":
			for (Object o : root.elements("org")) {
				out.add(((Element) o).createCopy());
			}
			return xml(out);
		case "GetDoctor":
			for (Element d : doctors("@org='" + q.param("OrgCode") + "' and @dept='" + q.param("deptCode") + "'")) {
				Element org = (Element) root.selectSingleNode("org[@code='" + d.attributeValue("org") + "']");
				out.addElement("doctor").addAttribute("code", d.attributeValue("code")).addAttribute("name", d.attributeValue("name"))
						.addAttribute("tech", d.attributeValue("tech")).addAttribute("fee", d.attributeValue("fee"))
						.addAttribute("orgname", org.attributeValue("name"))
						.addAttribute("deptname", org.selectSingleNode("dept[@code='" + d.attributeValue("dept") + "']").valueOf("@name"));
			}
			return out.elements().isEmpty() ? error("该科室暂无出诊医师") : xml(out);
		case "GetDoctorTime":
			String day = q.param("Start", "");
			boolean open = !doctors("@code='" + q.param("DocCode") + "'").isEmpty() && day.compareTo(LocalDate.now().toString()) > 0;
			out.addElement("date").addAttribute("day", day).addAttribute("status", open ? "1" : "0");
			for (Object o : root.elements("section")) {
				Element sec = (Element) o;
				String start = day + " " + sec.attributeValue("time");
				out.addElement("section").addAttribute("start_time", start).addAttribute("max", sec.attributeValue("max"))
						.addAttribute("used", String.valueOf(bookings(q.param("DocCode"), start).size()));
			}
			return xml(out);
		case "WebRegister":
			if (!authorised(p, q)) {
				return error("10001:密码错误");
			}
			Element doc = (Element) root.selectSingleNode("doctor[@code='" + q.param("DocCode") + "']");
			String time = q.param("DocListtime", "");
			Element sec = time.length() < 11 ? null : (Element) root.selectSingleNode("section[@time='" + time.substring(11) + "']");
			if (doc == null || sec == null) {
				return error("50008:预约时间不存在");
			}
			if (bookings(doc.attributeValue("code"), time).size() >= Integer.parseInt(sec.attributeValue("max"))) {
				return error("50007:您的预约时间段已被他人预约");
			}
			Element org = (Element) root.selectSingleNode("org[@code='" + doc.attributeValue("org") + "']");
			root.addElement("reg").addAttribute("card", p.attributeValue("card")).addAttribute("doc", doc.attributeValue("code"))
					.addAttribute("doctor", doc.attributeValue("name")).addAttribute("org", org.attributeValue("name"))
					.addAttribute("orgID", org.attributeValue("code"))
					.addAttribute("dept", org.selectSingleNode("dept[@code='" + doc.attributeValue("dept") + "']").valueOf("@name"))
					.addAttribute("start_time", time).addAttribute("status", "已预约");
			return xml(out.addText(p.attributeValue("name") + "，您已成功预约" + org.attributeValue("name") + doc.attributeValue("name")
					+ "医师，就诊时间" + time + "，请按时就诊。"));
		case "GetRegList":
		case "GetHealth":
			if (!authorised(p, q)) {
				return error("10001:密码错误");
			}
			boolean regs = t.equals("GetRegList");
			for (Object o : root.elements(regs ? "reg" : "event")) {
				Element e = (Element) o;
				String date = e.attributeValue(regs ? "start_time" : "commit").substring(0, 10);
				if (e.attributeValue("card").equals(p.attributeValue("card")) && date.compareTo(q.param("Start", "")) >= 0
						&& date.compareTo(q.param("End", "")) <= 0) {
					Element c = e.createCopy();
					c.remove(c.attribute("card"));
					out.add(regs ? c : c.addAttribute("unionssid", p.attributeValue("card")));
				}
			}
			return xml(out);
		case "GetHealthInfo":
			Element info = (Element) root.selectSingleNode("info[@serial='" + q.param("serialID", "").replace("'", "") + "']");
			Element ev = (Element) root.selectSingleNode("event[@id='" + q.param("eid", "").replace("'", "") + "']");
			if (info == null || ev == null || !ev.attributeValue("card").equals(q.param("txtCardId"))) {
				return error("暂无档案详情");
			}
			return StubServer.Reply.text("<html><body>" + info.getText() + "</body></html>", "text/html; charset=UTF-8");
		default:
			return error("40000:未知请求");
		}
	}

	private Element patient(String card) {
		return card == null ? null : (Element) db.getRootElement().selectSingleNode("patient[@card='" + card.replace("'", "") + "']");
	}

	private static boolean authorised(Element p, StubServer.Request q) {
		return p != null && p.attributeValue("password").equals(q.param("txtPWD"));
	}

	private List<Element> doctors(String test) {
		return (List<Element>) db.getRootElement().selectNodes("doctor[" + test + "]");
	}

	private List<Element> bookings(String doctor, String startTime) {
		return (List<Element>) db.getRootElement().selectNodes("reg[@doc='" + doctor + "' and @start_time='" + startTime + "']");
	}

	private static StubServer.Reply xml(Element root) {
		return StubServer.Reply.text(root.asXML(), "text/xml; charset=UTF-8");
	}

	private static StubServer.Reply error(String message) {
		return StubServer.Reply.text("error:" + message, "text/plain; charset=UTF-8");
	}
}
