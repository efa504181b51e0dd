/*
 * Turns configuration XML files into AdamMvc objects with dom4j's SAXReader, with external
 * entities disabled. init reads the default file: the package, the interceptors and stacks under
 * its interceptors element, and the defaultstack name. It returns them under the key
 * adammvc-default. getXMLInfo reads a file whose package holds include, interceptor,
 * interceptor-stack and action children directly. Names it cannot resolve locally are looked up in
 * the adammvc-default entry of Constant.mvcmap, so init's result must be stored there before such
 * a file is parsed. main prints the contents of the classpath adammvc.xml to the console.
 */
package org.veltavia.mvc.core.xmltools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.veltavia.mvc.core.mvcinfo.Action;
import org.veltavia.mvc.core.mvcinfo.AdamMvc;
import org.veltavia.mvc.core.mvcinfo.IncludeFile;
import org.veltavia.mvc.core.mvcinfo.InterceptorInfo;
import org.veltavia.mvc.core.mvcinfo.InterceptorList;
import org.veltavia.mvc.core.mvcinfo.InterceptorStack;
import org.veltavia.mvc.core.mvcinfo.Package;
import org.veltavia.mvc.core.mvcinfo.Result;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 解析XML文件
 */
public class XMLFactory {
	/**
	 * 初始化adammvc.xml文件，生成默认的拦截器栈信息和栈列表
	 * 
	 * @param filename
	 *            文件路径
	 * @return 解析好的文件信息
	 */
	public static Map<String, AdamMvc> init(String filename) {
		// This map only ever holds the adammvc-default entry, and only after a full parse; after a
		// caught parse failure it is returned empty.
		Map<String, AdamMvc> map = new HashMap<String, AdamMvc>();
		AdamMvc mvc = new AdamMvc();
		File f = new File(filename);
		SAXReader reader = new SAXReader();
		Document doc = null;
		try {
			// 不解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// read throws DocumentException for a missing or malformed file, and setFeature can
			// throw SAXException; both are caught below.
			doc = reader.read(f);
			Element root = doc.getRootElement();
			// Only the first package element is read. element returns null when a child is
			// missing, and the resulting NullPointerException is not caught here, so it reaches
			// the caller.
			Element epack = root.element("package");
			Package pack = new Package();
			pack.setName(epack.attributeValue("name"));
			pack.setNamespace(epack.attributeValue("namespace"));
			pack.setFatherfile(epack.attributeValue("extends"));
			mvc.setPack(pack);
			//处理拦截器
			Element interlist = epack.element("interceptors");
			// Children are handled in document order, so an interceptor must appear before any
			// stack that names it.
			List<Element> list = interlist.elements();
			Map<String, InterceptorInfo> infomap = new HashMap<String, InterceptorInfo>();
			Map<String, InterceptorStack> stackmap = new HashMap<String, InterceptorStack>();
			Stack<InterceptorInfo> s = null;
			for (Element e : list) {
				if (e.getName().equals("interceptor")) {
					InterceptorInfo info = new InterceptorInfo();
					info.setInterceptorname(e.attributeValue("name"));
					info.setClassname(e.attributeValue("class"));
					// When at least one param child exists, the value attribute of every child is
					// collected in order, and a child without that attribute adds null.
					if (e.element("param") != null) {
						List<String> plist = new ArrayList<String>();
						List<Element> paramlist = e.elements();
						for (Element pe : paramlist) {
							plist.add(pe.attributeValue("value"));
						}
						info.setInterceptorparam(plist);
					}
					// A repeated interceptor name replaces the earlier entry.
					infomap.put(info.getInterceptorname(), info);
				} else if (e.getName().equals("interceptor-stack")) {
					InterceptorStack stack = new InterceptorStack();
					stack.setStackname(e.attributeValue("name"));
					// 每个拦截器栈用自己的栈
					s = new Stack<InterceptorInfo>();
					List<Element> elist = e.elements();
					for (Element inter : elist) {
						String key = inter.attributeValue("name");
						// A name not declared earlier in this element pushes null. Example:
						// references a then b give a stack with b on top.
						s.push(infomap.get(key));
					}
					stack.setInterstack(s);
					// Keyed by the same name attribute as stackname; a repeated stack name
					// replaces the earlier stack.
					stackmap.put(e.attributeValue("name"), stack);
				}
			}
			// For the default file the maps go only into the InterceptorList; the AdamMvc's own
			// interinfomap and stackmap stay null.
			InterceptorList interceptorlist = new InterceptorList();
			interceptorlist.setInterinfomap(infomap);
			interceptorlist.setStackmap(stackmap);
			mvc.setInterlist(interceptorlist);
			// 默认拦截器栈
			mvc.setDefaultstack(epack.element("defaultstack").attributeValue(
					"name"));

			// This is the fixed key that getXMLInfo reads from Constant.mvcmap for its fallbacks.
			map.put("adammvc-default", mvc);
			return map;
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

		return map;
	}

	/**
	 * 获取XML文件信息，并解析成AdamMvc对象 根据解析到的package元素开始逐级向下解析
	 * 
	 * @param filename
	 *            文件路径
	 * @return 解析好的文件信息
	 */
	public static AdamMvc getXMLInfo(String filename) {
		// This object is returned even when parsing fails, so a caller may get one with only some
		// fields, or none, set.
		AdamMvc mvc = new AdamMvc();
		File f = new File(filename);
		SAXReader reader = new SAXReader();
		Document doc = null;
		try {
			// 不解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			doc = reader.read(f);
			Element root = doc.getRootElement();
			Element epack = root.element("package");
			Package pack = new Package();
			pack.setName(epack.attributeValue("name"));
			pack.setNamespace(epack.attributeValue("namespace"));
			pack.setFatherfile(epack.attributeValue("extends"));
			mvc.setPack(pack);
			// Unlike init, interceptors and stacks are read directly under package, with no
			// interceptors wrapper.
			List<Element> list = epack.elements();
			// These stay null unless the file has at least one matching element, and they are
			// stored as null in that case.
			List<IncludeFile> filelist = null;
			Map<String, InterceptorInfo> infomap = null;
			Map<String, InterceptorStack> stackmap = null;
			Map<String, Action> actionmap = new HashMap<String, Action>();
			Stack<InterceptorInfo> s = null;
			for (Element child : list) {
				if (child.getName().equals("include")) {
					IncludeFile file = new IncludeFile();
					file.setIncludefile(child.attributeValue("file"));
					if (filelist == null) {
						filelist = new ArrayList<IncludeFile>();
					}
					filelist.add(file);
				} else if (child.getName().equals("interceptor")) {
					if (infomap == null) {
						infomap = new HashMap<String, InterceptorInfo>();
					}
					InterceptorInfo info = new InterceptorInfo();
					info.setInterceptorname(child.attributeValue("name"));
					info.setClassname(child.attributeValue("class"));
					// As in init, the value attribute of every child is collected once any param
					// child exists.
					if (child.element("param") != null) {
						List<String> plist = new ArrayList<String>();
						List<Element> paramlist = child.elements();
						for (Element pe : paramlist) {
							plist.add(pe.attributeValue("value"));
						}
						info.setInterceptorparam(plist);
					}
					infomap.put(info.getInterceptorname(), info);
				} else if (child.getName().equals("interceptor-stack")) {
					if (stackmap == null) {
						stackmap = new HashMap<String, InterceptorStack>();
					}
					InterceptorStack stack = new InterceptorStack();
					stack.setStackname(child.attributeValue("name"));
					// 每个拦截器栈用自己的栈
					s = new Stack<InterceptorInfo>();
					List<Element> elist = child.elements();
					for (Element inter : elist) {
						String key = inter.attributeValue("name");
						// The lookup tries this file first and then the default entry, and a name
						// found in neither pushes null. Example: with references x then y, and
						// only y declared locally, the default x is pushed first and the local y
						// ends on top.
						InterceptorInfo info = null;
						// 本文件中找不到的拦截器从默认配置中取
						if (infomap == null) {
							AdamMvc defaultmvc = Constant.mvcmap.get("adammvc-default");
							InterceptorList interlist = defaultmvc
									.getInterlist();
							info = interlist.getInterinfomap().get(key);
						} else {
							info = infomap.get(key);
							if (info == null) {
								AdamMvc defaultmvc = Constant.mvcmap
										.get("adammvc-default");
								InterceptorList interlist = defaultmvc
								.getInterlist();
								info = interlist.getInterinfomap().get(key);
							}
						}
						s.push(info);
					}
					stack.setInterstack(s);
					stackmap.put(child.attributeValue("name"), stack);
				} else if (child.getName().equals("action")) {
					Action action = new Action();
					String actionname = child.attributeValue("name");
					// Only the part before the first underscore is kept: user_add and user_del
					// both become user, and the later action replaces the earlier one in
					// actionmap.
					if (actionname.contains("_")) {
						actionname = actionname.split("_")[0];
					}
					action.setName(actionname);
					action.setClassname(child.attributeValue("class"));
					// Without a method attribute the action's method stays null.
					if (child.attribute("method") != null) {
						action.setMethod(child.attributeValue("method"));
					}

					//解析result和引用的拦截器栈
					Map<String, Result> resultmap = new HashMap<String, Result>();
					// Children other than result and interceptor-ref are ignored.
					List<Element> resultlist = child.elements();
					for (Element resulte : resultlist) {
						if (resulte.getName().equals("result")) {
							Result result = new Result();
							result.setResultname(resulte.attributeValue("name"));
							result.setResulturl(resulte.getText());
							if (resulte.attribute("type") != null) {
								result.setResulttype(resulte
										.attributeValue("type"));
							}
							// Only the first param child is read, and its text is kept whole.
							Element parame = resulte.element("param");
							if (parame != null) {
								result.setParameterlist(parame.getText());
							}
							// A repeated result name replaces the earlier result.
							resultmap.put(result.getResultname(), result);
						} else if (resulte.getName().equals("interceptor-ref")) {
							// Only stacks declared earlier in this file are found here; otherwise
							// the default file's stackmap is tried, and null is set if neither has
							// the name.
							InterceptorStack refstack = stackmap == null ? null : stackmap.get(resulte
									.attributeValue("name"));
							// 本文件中找不到的拦截器栈从默认配置中取
							if (refstack == null) {
								refstack = Constant.mvcmap.get("adammvc-default").getInterlist()
										.getStackmap().get(resulte.attributeValue("name"));
							}
							// With several interceptor-ref children, the last one wins. The stack
							// object is shared with stackmap and with every other action that
							// references it, not copied.
							action.setRefstack(refstack);
						}
					}
					action.setResults(resultmap);
					actionmap.put(action.getName() , action);
				}
				
			}
			
			// The map fields are set both directly and through interlist, and both hold the same
			// map objects.
			mvc.setIncludefiles(filelist);
			mvc.setInterinfomap(infomap);
			mvc.setStackmap(stackmap);
			InterceptorList interceptorlist = new InterceptorList();
			interceptorlist.setInterinfomap(infomap);
			interceptorlist.setStackmap(stackmap);
			mvc.setInterlist(interceptorlist);
			mvc.setActions(actionmap);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mvc;
	}

	public static void main(String[] args) {
		test1();
	}

	private static void test1() {
		// getResource returns null when adammvc.xml is not on the classpath; getFile turns the
		// resource URL into a path.
		String filename = XMLFactory.class.getResource("/adammvc.xml").getFile();
		AdamMvc mvc = XMLFactory.getXMLInfo(filename);
		System.out.println("Package信息");
		Package pack = mvc.getPack();
		System.out.println(
				"name:"+pack.getName()+" namespace:"+pack.getNamespace()+" extends:"+pack.getFatherfile()
			);
		System.out.println("引用文件");
		List<IncludeFile> files = mvc.getIncludefiles();
		if(files != null){
			for(IncludeFile file : files){
				System.out.println(file.getIncludefile());
			}
		}
		InterceptorList list = mvc.getInterlist();
		if(list != null){
			System.out.println("拦截器列表:");
			Map<String , InterceptorInfo> infomap = list.getInterinfomap();
			Set<String> infoset = infomap.keySet();
			Iterator<String> infoit = infoset.iterator();
			System.out.println("拦截器");
			while(infoit.hasNext()){
				String key = infoit.next();
				InterceptorInfo info = infomap.get(key);
				System.out.println(
						"name:"+info.getInterceptorname()+" classname:"+info.getClassname()
					);
			}
			
			Map<String , InterceptorStack> stackmap = list.getStackmap();
			Set<String> stackset = stackmap.keySet();
			Iterator<String> stackit = stackset.iterator();
			System.out.println("拦截器栈:");
			while(stackit.hasNext()){
				String key = stackit.next();
				InterceptorStack stack = stackmap.get(key);
				System.out.println("name:"+stack.getStackname());
				Stack<InterceptorInfo> s = stack.getInterstack();
				// Printing starts at the top, so the last-referenced interceptor appears first.
				// Popping empties this Stack object, which actions referencing the same stack also
				// hold.
				while(!s.empty()){
					InterceptorInfo info = s.pop();
					System.out.println("name:"+info.getInterceptorname()+" classname:"+info.getClassname());
				}
			}
		}
		// Actions print in HashMap iteration order, not file order.
		System.out.println("Action信息:");
		Map<String , Action> actions = mvc.getActions();
		Set<String> actionset = actions.keySet() ;
		Iterator<String> actionit = actionset.iterator();
		while(actionit.hasNext()){
			String key = actionit.next();
			Action a = actions.get(key);
			System.out.println(
					"Action Name:"+a.getName()+" class:"+a.getClassname()+" method:"+a.getMethod()
				);
			Map<String , Result> results = a.getResults();
			Set<String> resultset = results.keySet();
			Iterator<String> resultit = resultset.iterator();
			while(resultit.hasNext()){
				String k = resultit.next();
				Result r = results.get(k);
				System.out.println(
						"result name:"+r.getResultname()+" result url:"+r.getResulturl()
					);
			}
			// An action without an interceptor-ref child, or whose reference resolved to nothing,
			// has a null refstack.
			if(a.getRefstack() != null){
				InterceptorStack s = a.getRefstack();
				Stack<InterceptorInfo> ss = s.getInterstack();
				while(!ss.empty()){
					InterceptorInfo info = ss.pop();
					System.out.println(info.getInterceptorname()+" "+info.getClassname());
				}
			}
		}
		
	}

}
